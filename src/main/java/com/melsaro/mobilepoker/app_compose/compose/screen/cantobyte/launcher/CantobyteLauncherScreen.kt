package com.melsaro.mobilepoker.app_compose.compose.screen.cantobyte.launcher

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.screen.launcher.LauncherContent

/**
 * The Cantobyte build's launcher: its own logo and colour, then on as the standard launcher.
 */
@Composable
fun CantobyteLauncherScreen() {
    LauncherContent(
        tag = "cantobyte_launcher",
        logoResId = R.drawable.logo_dialog,
        background = colorResource(R.color.cantobyte_blue_color)
    )
}
