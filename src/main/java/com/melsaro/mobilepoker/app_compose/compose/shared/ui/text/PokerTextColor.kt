package com.melsaro.mobilepoker.app_compose.compose.shared.ui.text

/**
 * The role of a text, mapped to a colour by textColor.
 */
enum class PokerTextColor {
    Main,
    Accent,
    Primary,
    Inverse,
}
