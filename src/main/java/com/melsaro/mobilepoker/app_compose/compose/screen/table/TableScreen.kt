/*
 * Hosts the poker table screen. TableScreen gets the TableViewModel through a factory from a
 * composition local, collects its UI state and the open-tables state, and passes the active table
 * to the view model. TableScreenInternal keeps the window's keep-screen-on flag in step with the
 * settings state. It also wraps the content in a navigation drawer whose centre holds the table
 * settings. Actions from the settings or the content are routed through TableActionHandler. The
 * preview instead supplies a fixed settings flow and ignores actions.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table

import android.view.WindowManager
import androidx.activity.compose.LocalActivity
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.melsaro.lib.domain.model.account.AccountStatus
import com.melsaro.lib.domain.model.r2t.Run2TimesState
import com.melsaro.lib.domain.model.table.common.TimeBankSetting
import com.melsaro.mobilepoker.app_compose.compose.screen.table.action.TableAction
import com.melsaro.mobilepoker.app_compose.compose.screen.table.action.TableActionHandler
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.TableUiState
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.TableViewModel
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.PlayerCardSort
import com.melsaro.mobilepoker.app_compose.compose.screen.table.settings.TableSettings
import com.melsaro.mobilepoker.app_compose.compose.screen.table.settings.TableUiSettingsState
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.drawer.PokerNavigationDrawer
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localNavigator
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localOpenTablesHandler
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localViewModelFactory

import kotlinx.coroutines.flow.MutableStateFlow

@Preview
@Composable
private fun TableScreenPreview() {
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // remember keeps one MutableStateFlow across recompositions, so the preview does not rebuild
    // its state. The arguments are positional and must follow the constructor order of
    // TableUiSettingsState.
    val flow = remember {     MutableStateFlow(
        TableUiSettingsState(
            "",
            "JohnDoe123",
            true,
            false,
            AccountStatus.Verified,
            true, false, true, true, true,
            PlayerCardSort.HighToLow,
            Run2TimesState.On,
            TimeBankSetting.TIME_BANK_5BB,
            true, true, true, true,
            true, true, true, true, true, true, true, true, true, true
        )
    )}
    TableScreenInternal(
        drawerState,
        TableUiState(settingsState = flow)
    )
}

@Composable
fun TableScreen() {
    val viewModel: TableViewModel =
        viewModel(factory = localViewModelFactory.current)
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val coroutineScope = rememberCoroutineScope()
    val navigator = localNavigator.current
    val openTables by localOpenTablesHandler.current.openTablesUiState.collectAsStateWithLifecycle()
    // Keyed on activeTable, this effect calls setActiveTable once on first composition and again
    // only when the active table changes, not on every recomposition.
    LaunchedEffect(openTables.activeTable) { viewModel.setActiveTable(openTables.activeTable) }
    // The content lambda receives the settings state collected inside TableScreenInternal.
    // TableContent therefore sees both the table uiState and the current settings, and it reports
    // actions through the same callback as the drawer.
    TableScreenInternal(
        drawerState,
        uiState,
        onTableAction = { action ->
            with(TableActionHandler) { action.handleAction(
                navigator,
                viewModel,
                drawerState,
                coroutineScope
            ) }
        }
    ) { uiSettingsState, onTableAction -> TableContent(uiState, uiSettingsState, viewModel, onTableAction) }
}

@Composable
private fun TableScreenInternal(
    drawerLeft: DrawerState,
    uiTableState: TableUiState,
    onTableAction: (TableAction) -> Unit = { },
    content: @Composable (TableUiSettingsState, (TableAction) -> Unit) -> Unit = { _, _ -> }
) {
    val uiSettingsState by uiTableState.settingsState.collectAsStateWithLifecycle()
    // The remembered value just mirrors keepScreenOnState and is recomputed only when that setting
    // changes.
    val keepScreenOn = remember(uiSettingsState.keepScreenOnState) { uiSettingsState.keepScreenOnState }
    val window = LocalActivity.current?.window
    // The flag is set or cleared during composition on every recomposition. If there is no current
    // activity, window is null and nothing is changed.
    if (keepScreenOn) {
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    // Leaving the table screen clears it too, so later screens don't keep the screen on.
    DisposableEffect(window) { onDispose { window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) } }

    // The drawer's centre content and the main content share the same settings state and action
    // callback.
    PokerNavigationDrawer(
        drawerState = drawerLeft,
        drawerContentCenter = {
            TableSettings(uiSettingsState, uiTableState.activeTable, onTableAction)
        },
        content = { content(uiSettingsState, onTableAction) },
    )
}
