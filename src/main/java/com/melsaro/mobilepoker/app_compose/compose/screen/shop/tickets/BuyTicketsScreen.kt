/*
 * The screen for buying tickets, a TitledScreen given only its title string.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.shop.tickets

import androidx.compose.runtime.Composable
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen

@Composable
fun BuyTicketsScreen() = TitledScreen(R.string.buy_tickets)
