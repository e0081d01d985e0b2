/*
 * Holds the app's basic text composable and the mapping from a text role to a theme colour.
 * PokerText turns its color and enabled arguments into a Color through textColor, unless the
 * caller passes a Color directly.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

/**
 * The text colour of a role; disabled text takes the inactive colour whatever the role.
 */
@Composable
@ReadOnlyComposable
fun textColor(textColor: PokerTextColor, disabled: Boolean = false): Color {
    val colors = AppTheme.colors
    return if (disabled) {
        colors.inactiveText
    } else {
        when (textColor) {
            PokerTextColor.Main -> colors.mainText
            PokerTextColor.Accent -> colors.accent
            PokerTextColor.Primary -> colors.primary
            PokerTextColor.Inverse -> colors.inverseText
        }
    }
}

/**
 * textColor, when given, wins over color; text may be styled (an AnnotatedString).
 */
@Composable
fun PokerText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: PokerTextColor = PokerTextColor.Main,
    enabled: Boolean = true,
    textColor: Color = textColor(color, disabled = !enabled),
    style: TextStyle = AppTheme.typography.bodyMedium,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
) {
    // A plain CharSequence becomes an AnnotatedString of its toString, which keeps only the
    // characters and drops any Android spans. An AnnotatedString is passed as is, so its styles
    // stay. Text beyond maxLines is ellipsised.
    Text(
        text = text as? AnnotatedString ?: AnnotatedString(text.toString()),
        modifier = modifier,
        color = textColor,
        style = style,
        fontWeight = fontWeight,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}
