package com.melsaro.mobilepoker.app_compose.compose.navigation

/**
 * What a back press asks of the activity when the navigator does not just pop a screen.
 */
enum class BackAction {
    /** The bottom screen was left: close the app. */
    Exit,
    /** Back on a lobby: ask whether to log out. */
    ShowLogoutDialog,
}
