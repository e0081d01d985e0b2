/*
 * Defines the kinds of input field and one outlined text field that sets itself up from its kind.
 * The caller holds value and receives each edit through onValueChange; the field keeps no text of
 * its own. The kind chooses the keyboard options and whether the input is masked.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.text

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

/**
 * Each kind sets keyboard options and masking together in PokerTextField. A new kind must also be
 * added to the when there, which has no else branch.
 */
enum class PokerFieldType {
    Search,
    Text,
    Password,
}

/**
 * A single-line outlined field; a Search field gets the keyboard's search action, a Password field
 * hides what is typed.
 */
@Composable
fun PokerTextField(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    type: PokerFieldType,
    onValueChange: (String) -> Unit,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { PokerText(text = label, color = PokerTextColor.Accent) },
        singleLine = true,
        textStyle = AppTheme.typography.bodyMedium,
        keyboardOptions = when (type) {
            PokerFieldType.Search -> KeyboardOptions(imeAction = ImeAction.Search)
            PokerFieldType.Text -> KeyboardOptions.Default
            // Password only sets the keyboard type here; the dots come from the
            // visualTransformation below, which is chosen from the same type.
            PokerFieldType.Password -> KeyboardOptions(keyboardType = KeyboardType.Password)
        },
        visualTransformation = if (type == PokerFieldType.Password) PasswordVisualTransformation() else VisualTransformation.None,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = AppTheme.colors.mainText,
            unfocusedTextColor = AppTheme.colors.mainText,
            focusedBorderColor = AppTheme.colors.accent,
            unfocusedBorderColor = AppTheme.colors.inactiveText,
            cursorColor = AppTheme.colors.accent,
        ),
    )
}
