package com.melsaro.mobilepoker.app_compose.compose.navigation

import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.NavKey
import com.melsaro.mobilepoker.app_compose.compose.screen.cantobyte.launcher.CantobyteLauncherScreen

// Navigation entry content that shows the Cantobyte launcher for any key.
internal val cantobyteLauncherEntry: @Composable ((NavKey) -> Unit) = {
        CantobyteLauncherScreen()
    }
