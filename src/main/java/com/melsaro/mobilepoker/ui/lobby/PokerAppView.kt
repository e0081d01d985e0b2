package com.melsaro.mobilepoker.ui.lobby

import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.melsaro.lib.domain.model.AccountSnapshot
import com.melsaro.lib.domain.model.SettingsSnapshot
import com.melsaro.mobilepoker.app_compose.app.PokerApplication
import com.melsaro.mobilepoker.app_compose.compose.appmain.main.PokerApp
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavigator
import com.melsaro.mobilepoker.app_compose.repository.viewmodel.PokerViewModelFactory
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Hands the side menu what the app holds, now and at each change: the settings and account the
 * server sent, and the lobby's run-it-twice choice.
 */
fun observeDrawerSettings(activity: ComponentActivity, onChange: (SettingsSnapshot, AccountSnapshot, Int) -> Unit) {
    val appController = (activity.application as PokerApplication).appController
    activity.lifecycleScope.launch {
        combine(appController.repository.settingsSnapshot, appController.repository.accountSnapshot,
            appController.lobbyStorage.r2tGlobalStateFlow, ::Triple).collect { (settings, account, r2t) -> onChange(settings, account, r2t) }
    }
}

/**
 * Shows the Compose app in a view-based lobby. Logged in, it opens at the lobby instead of the
 * launcher, with the table that tableId names (0: none) selected and open; otherwise the launcher
 * leads to the login. onNavigator gets the app's navigator, for the side menu.
 */
fun showPokerApp(activity: ComponentActivity, view: ComposeView, tableId: Int, onNavigator: (PokerNavigator) -> Unit) {
    val appController = (activity.application as PokerApplication).appController
    val viewModelFactory = PokerViewModelFactory(appController)
    view.setContent {
        PokerApp(viewModelFactory, onScreenChanged = {}, onExit = activity::finish) { navigator, openTablesHandler ->
            onNavigator(navigator)
            if (navigator.backStack.last() == PokerNavKey.Launcher && appController.repository.accountSnapshot.value.isLoggedIn) {
                navigator.backStack.add(PokerNavKey.Lobby)
                navigator.backStack.remove(PokerNavKey.Launcher)
                if (tableId > 0) {
                    openTablesHandler.onTableSelected(tableId)
                    navigator.backStack.add(PokerNavKey.Table)
                }
            }
        }
    }
}
