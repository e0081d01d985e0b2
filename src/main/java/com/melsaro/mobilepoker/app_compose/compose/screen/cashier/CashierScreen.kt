/*
 * Maps the cashier destination to the shared TitledScreen, passing the cashier title string.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.cashier

import androidx.compose.runtime.Composable
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen

@Composable
fun CashierScreen() = TitledScreen(R.string.cashier)
