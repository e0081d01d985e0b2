package com.melsaro.mobilepoker.app_compose.compose.theme.overlay

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.ViewModelProvider

import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavigator
import com.melsaro.mobilepoker.app_compose.compose.screen.recentbar.OpenTablesHandler

/**
 * Provided once by the activity that sets the app's content.
 */
val localNavigator = staticCompositionLocalOf<PokerNavigator> {
    error("No PokerNavigator provided")
}

val localViewModelFactory = staticCompositionLocalOf<ViewModelProvider.Factory> {
    error("No ViewModelProvider.Factory provided")
}

/**
 * The open tables and the active one, shared by the lobby, the open-tables bar and the table.
 */
val localOpenTablesHandler = staticCompositionLocalOf<OpenTablesHandler> {
    error("No OpenTablesHandler provided")
}
