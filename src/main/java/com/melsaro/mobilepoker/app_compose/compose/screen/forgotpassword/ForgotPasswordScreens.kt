/*
 * Maps the three forgot-password steps (request, enter code, change password) to the shared
 * TitledScreen, each passing only its own title string resource.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.forgotpassword

import androidx.compose.runtime.Composable
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen

@Composable
fun ForgotPasswordScreen() = TitledScreen(R.string.forgot_password)

@Composable
fun ForgotPasswordEnterCodeScreen() = TitledScreen(R.string.forgot_password_enter_code)

@Composable
fun ForgotPasswordChangePasswordScreen() = TitledScreen(R.string.forgot_password_change_password)
