package com.melsaro.mobilepoker.app_compose.compose.theme.overlay

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.ViewModelProvider

import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavigator

/**
 * Provided once by the activity that sets the app's content.
 */
val localNavigator = staticCompositionLocalOf<PokerNavigator> {
    error("No PokerNavigator provided")
}

val localViewModelFactory = staticCompositionLocalOf<ViewModelProvider.Factory> {
    error("No ViewModelProvider.Factory provided")
}
