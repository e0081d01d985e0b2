package com.melsaro.mobilepoker.app_compose.compose.screen.about

import androidx.compose.runtime.Composable
import com.melsaro.mobilepoker.BuildConfig
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText

@Composable
fun AboutScreen() = TitledScreen(R.string.about) {
    PokerText(text = BuildConfig.APP_NAME)
    PokerText(text = BuildConfig.VERSION_NAME)
}
