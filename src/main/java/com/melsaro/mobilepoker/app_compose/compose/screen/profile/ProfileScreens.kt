/*
 * The profile and change-password screens, each a TitledScreen given only its title string.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.profile

import androidx.compose.runtime.Composable
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen

@Composable
fun AccountProfileScreen() = TitledScreen(R.string.profile)

@Composable
fun ChangePasswordScreen() = TitledScreen(R.string.change_password)
