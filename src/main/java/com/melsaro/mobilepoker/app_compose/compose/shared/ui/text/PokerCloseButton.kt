/*
 * Renders a small clickable text that acts as a close button.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.text

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

/**
 * A "Close" label that runs action; with showBackground it sits on a filled rounded badge.
 */
@Composable
fun PokerCloseButton(
    modifier: Modifier = Modifier,
    action: () -> Unit,
    showBackground: Boolean = true,
) {
    val shape = RoundedCornerShape(12.dp)
    // Modifier order matters here. The caller's modifier comes first, then the background, then
    // the click, and the padding is applied last. The badge and the click area therefore both
    // include the 8 by 2 dp padding. The colour flips to Inverse on the primary badge and to
    // Primary without it, so the label contrasts with what is behind it.
    PokerText(
        text = stringResource(R.string.close),
        modifier = modifier
            .then(if (showBackground) Modifier.background(AppTheme.colors.primary, shape) else Modifier)
            .clickable(role = Role.Button, onClick = action)
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = if (showBackground) PokerTextColor.Inverse else PokerTextColor.Primary,
        style = AppTheme.typography.labelSmall,
    )
}
