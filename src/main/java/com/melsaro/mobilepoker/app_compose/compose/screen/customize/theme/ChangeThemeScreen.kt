/*
 * Maps the change-theme destination to TitledScreen, taking its title from the change_skin string
 * resource.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.customize.theme

import androidx.compose.runtime.Composable
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen

@Composable
fun ChangeThemeScreen() = TitledScreen(R.string.change_skin)
