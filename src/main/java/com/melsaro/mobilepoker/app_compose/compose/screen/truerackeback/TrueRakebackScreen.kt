/*
 * Lists the true-rakeback themes from MainViewModel's TRB snapshot, using the label function from
 * the lobby settings. The list recomposes each time the snapshot emits.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.truerackeback

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.appmain.main.MainViewModel
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.settings.label
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localViewModelFactory

/**
 * One row per true-rakeback theme of the TRB snapshot: its name and percentage.
 */
@Composable
fun TrueRakebackScreen() {
    val mainViewModel: MainViewModel = viewModel(factory = localViewModelFactory.current)
    val trbSnapshot by mainViewModel.trbSnapshot.collectAsStateWithLifecycle()
    TitledScreen(R.string.true_rakeback) {
        // An empty theme list leaves only the title.
        trbSnapshot.trbThemes.forEach { PokerText(text = it.label()) }
    }
}
