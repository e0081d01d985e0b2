/*
 * The screen for buying ring chips, a TitledScreen given only its title string.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.shop.ringchips

import androidx.compose.runtime.Composable
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen

@Composable
fun BuyRingChipsScreen() = TitledScreen(R.string.buy_ring_chips)
