/*
 * Shows a themed checkbox beside a text label, with the whole row as the toggle target.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.text

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

/**
 * Shows checked as given and only reports taps on the box or its label; the caller keeps the
 * state.
 */
@Composable
fun PokerCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    text: String,
    onCheckedChange: (Boolean) -> Unit,
) {
    // toggleable on the row gives one click target and a checkbox role for accessibility; a tap
    // calls onCheckedChange with the opposite of checked.
    Row(
        modifier = modifier.toggleable(
            value = checked,
            role = Role.Checkbox,
            onValueChange = onCheckedChange,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onCheckedChange is null, so the box takes no clicks of its own and the row's toggle is
        // the only handler.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors(
                checkedColor = AppTheme.colors.accent,
                uncheckedColor = AppTheme.colors.inactiveText,
                checkmarkColor = AppTheme.colors.inverseText,
            ),
        )
        PokerText(text = text)
    }
}
