/*
 * Draws the app's standard button: a material Button with 8 dp rounded corners, the Main button
 * colours unless others are given, and one centred line of bold title text.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.text

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme
import com.melsaro.mobilepoker.app_compose.compose.theme.button.PokerButtonType

/**
 * The label takes the content colour of colors.
 */
@Composable
fun PokerButton(
    modifier: Modifier = Modifier,
    colors: ButtonColors = AppTheme.res.buttonColor(PokerButtonType.Main),
    text: String,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = colors,
    ) {
        // maxLines = 1 with the default overflow, so a label too long for the button is cut off
        // rather than wrapped.
        Text(
            text = text,
            style = AppTheme.typography.titleSmall,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}
