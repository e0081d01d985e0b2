/*
 * The screen for buying chat bubbles, a TitledScreen given only its title string.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.shop.bubbles

import androidx.compose.runtime.Composable
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen

@Composable
fun BuyChatBubblesScreen() = TitledScreen(R.string.buy_chat_bubbles)
