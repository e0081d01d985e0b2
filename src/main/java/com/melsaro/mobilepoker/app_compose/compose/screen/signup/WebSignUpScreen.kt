/*
 * The web sign-up screen, a TitledScreen given only its title string.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.signup

import androidx.compose.runtime.Composable
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen

@Composable
fun WebSignUpScreen() = TitledScreen(R.string.sign_up)
