/*
 * Maps the customize-buttons destination to the shared TitledScreen, passing its title string
 * resource.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.customize.buttons

import androidx.compose.runtime.Composable
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen

@Composable
fun CustomizeButtonsScreen() = TitledScreen(R.string.customize_buttons)
