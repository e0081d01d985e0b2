/*
 * The colour kinds a button can take, mapped to colours by ResourceResolver.buttonColor.
 */
package com.melsaro.mobilepoker.app_compose.compose.theme.button

enum class PokerButtonType {
    Main,
    Accent,
    Disabled,
}
