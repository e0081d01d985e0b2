package com.melsaro.mobilepoker.app_compose.compose.appmain.main

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.app.isCantobyte
import com.melsaro.mobilepoker.app_compose.compose.navigation.AppMode
import com.melsaro.mobilepoker.app_compose.compose.navigation.BackAction
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavigator
import com.melsaro.mobilepoker.app_compose.compose.navigation.rememberAppEntryProvider
import com.melsaro.mobilepoker.app_compose.compose.navigation.rememberPokerNavigator
import com.melsaro.mobilepoker.app_compose.compose.screen.recentbar.OpenTablesHandler
import com.melsaro.mobilepoker.app_compose.compose.screen.recentbar.OpenTablesHandlerImpl
import com.melsaro.mobilepoker.app_compose.compose.screen.login.update.UpdateViewModel
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog.NotificationHandler
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog.PokerDialog
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerButton
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localNavigator
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localOpenTablesHandler
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localViewModelFactory

/**
 * The app's content: the top of the back stack, the notifications of MainViewModel and, on back
 * from a lobby, the logout question. onStart gets the navigator and the open tables once, to go
 * to a screen other than the launcher.
 */
@Composable
fun PokerApp(
    viewModelFactory: ViewModelProvider.Factory,
    onScreenChanged: (PokerNavKey) -> Unit,
    onExit: () -> Unit,
    mode: AppMode = if (isCantobyte) AppMode.Cantobyte else AppMode.Ryops,
    onStart: (PokerNavigator, OpenTablesHandler) -> Unit = { _, _ -> },
) {
    val mainViewModel: MainViewModel = viewModel(factory = viewModelFactory)
    val updateViewModel: UpdateViewModel = viewModel(factory = viewModelFactory)
    val openTablesHandler = remember(mainViewModel) { OpenTablesHandlerImpl(mainViewModel) }
    var showLogoutDialog by remember { mutableStateOf(false) }
    val navigator = rememberPokerNavigator { action ->
        when (action) {
            BackAction.Exit -> onExit()
            BackAction.ShowLogoutDialog -> showLogoutDialog = true
        }
    }
    val entryProvider = rememberAppEntryProvider(updateViewModel, mode)
    val notification by mainViewModel.notifications.collectAsStateWithLifecycle()
    val currentKey = navigator.backStack.last()

    LaunchedEffect(Unit) { onStart(navigator, openTablesHandler) }
    LaunchedEffect(currentKey) { onScreenChanged(currentKey as PokerNavKey) }
    BackHandler { navigator.goBack() }

    AppTheme {
        CompositionLocalProvider(
            localNavigator provides navigator,
            localViewModelFactory provides viewModelFactory,
            localOpenTablesHandler provides openTablesHandler,
        ) {
            key(currentKey) { entryProvider(currentKey).Content() }

            notification?.let {
                if (mainViewModel.shouldShowNotification(it)) {
                    NotificationHandler(it) { mainViewModel.clearNotification(it) }
                }
            }

            if (showLogoutDialog) {
                PokerDialog(onDismissRequest = { showLogoutDialog = false }, title = stringResource(R.string.logout)) {
                    PokerButton(text = stringResource(R.string.logout)) {
                        showLogoutDialog = false
                        mainViewModel.logout()
                        navigator.backStack.clear()
                        navigator.backStack.add(PokerNavKey.Login)
                    }
                }
            }
        }
    }
}
