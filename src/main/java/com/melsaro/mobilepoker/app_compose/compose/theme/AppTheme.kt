/*
 * Defines the app's colours and type scale and how screens reach them. The AppTheme composable
 * provides both through composition locals and also maps them onto a dark material colour scheme,
 * so material components and screens that read AppTheme.colors agree. The AppTheme object reads
 * those locals back. Both locals default to the same values, so reads outside the composable still
 * get them.
 */
package com.melsaro.mobilepoker.app_compose.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.ResourceResolver

/**
 * The colours the screens read through AppTheme.colors.
 */
@Immutable
@Suppress("PropertyName")
data class PokerColors(
    val primary: Color,
    val accent: Color,
    val mainText: Color,
    val inverseText: Color,
    val inactiveText: Color,
    val background: Color,
    val player_view_bounty_celebrity_text_color: Color,
    val player_view_bounty_normal_text_color: Color,
)

private val pokerColors = PokerColors(
    primary = Color(0xFFE8B50E),
    accent = Color(0xFF17C1F0),
    mainText = Color(0xFFFFFFFF),
    inverseText = Color(0xFF15171F),
    inactiveText = Color(0xFF8C90A0),
    background = Color(0xFF1E2230),
    player_view_bounty_celebrity_text_color = Color(0xFFFFD54F),
    player_view_bounty_normal_text_color = Color(0xFFFFFFFF),
)

/**
 * Only these five styles are set; every other Typography style keeps the material defaults.
 */
private val pokerTypography = Typography(
    displayLarge = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold),
    displaySmall = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
    titleSmall = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold),
    bodyMedium = TextStyle(fontSize = 14.sp),
    labelSmall = TextStyle(fontSize = 10.sp),
)

/**
 * Static locals: a new provided value recomposes the whole provided subtree rather than only its
 * readers, which suits values that never change.
 */
private val LocalPokerColors = staticCompositionLocalOf { pokerColors }
private val LocalPokerTypography = staticCompositionLocalOf { pokerTypography }

object AppTheme {
    val colors: PokerColors
        @Composable @ReadOnlyComposable get() = LocalPokerColors.current

    val typography: Typography
        @Composable @ReadOnlyComposable get() = LocalPokerTypography.current

    /**
     * Builds a new ResourceResolver on each read, from the current LocalContext.
     */
    val res: ResourceResolver
        @Composable @ReadOnlyComposable get() = ResourceResolver(LocalContext.current)
}

/**
 * Gives the material components underneath the same colours and type as AppTheme.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalPokerColors provides pokerColors,
        LocalPokerTypography provides pokerTypography,
    ) {
        // The material scheme is built from the fixed palette, not from LocalPokerColors, so a
        // nested provider with other colours would not change material components.
        MaterialTheme(
            colorScheme = darkColorScheme(
                primary = pokerColors.primary,
                onPrimary = pokerColors.inverseText,
                secondary = pokerColors.accent,
                onSecondary = pokerColors.inverseText,
                background = pokerColors.background,
                onBackground = pokerColors.mainText,
                surface = pokerColors.background,
                onSurface = pokerColors.mainText,
            ),
            typography = pokerTypography,
            content = content,
        )
    }
}
