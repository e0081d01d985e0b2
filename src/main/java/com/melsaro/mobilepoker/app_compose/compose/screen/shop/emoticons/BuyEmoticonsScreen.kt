/*
 * The screen for buying emoticons, a TitledScreen given only its title string.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.shop.emoticons

import androidx.compose.runtime.Composable
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen

@Composable
fun BuyEmoticonsScreen() = TitledScreen(R.string.buy_emoticons)
