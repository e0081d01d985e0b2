/*
 * Shows a splash screen for LAUNCHER_SHOWN_MS and then leaves it. LauncherScreen supplies the test
 * tag, the logo and the theme background. LauncherContent draws the logo above the app name,
 * centred. Meanwhile a one-shot effect waits, reads MainViewModel's login flag and swaps the
 * Launcher key on the navigator's back stack for Lobby or Login.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.launcher

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.appmain.main.MainViewModel
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.image.PokerImage
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localNavigator
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localViewModelFactory
import kotlinx.coroutines.delay

/**
 * Delay in milliseconds before leaving the launcher, so 1000 keeps it on screen for about one
 * second.
 */
private const val LAUNCHER_SHOWN_MS = 1000L

@Composable
fun LauncherScreen() {
    LauncherContent(tag = "launcher", logoResId = R.drawable.logo_white, background = AppTheme.colors.background)
}

/**
 * Shows the logo and the app's name for a moment, then takes the launcher's place on the back
 * stack with the login, or with the lobby when already logged in.
 */
@Composable
internal fun LauncherContent(tag: String, logoResId: Int, background: Color) {
    val navigator = localNavigator.current
    // Through the shared factory: the owner's existing MainViewModel if one was created, otherwise
    // a new one from that factory.
    val mainViewModel: MainViewModel = viewModel(factory = localViewModelFactory.current)
    // Keyed on Unit, so it runs once while this content stays composed, and recompositions do not
    // restart the delay.
    LaunchedEffect(Unit) {
        delay(LAUNCHER_SHOWN_MS)
        // The login flag is read only once, after the delay, so a login completed during that
        // second still routes to Lobby.
        navigator.backStack.add(if (mainViewModel.isLoggedIn.value) PokerNavKey.Lobby else PokerNavKey.Login)
        // Adding the next key before removing Launcher means the back stack is never empty between
        // the two calls.
        navigator.backStack.remove(PokerNavKey.Launcher)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
            .testTag(tag),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PokerImage(modifier = Modifier.size(120.dp), painter = AppTheme.res.painter(logoResId))
        PokerText(text = stringResource(R.string.app_name), style = AppTheme.typography.displaySmall)
    }
}
