/*
 * Defines the closed set of requests that the drawer contents send back to LobbyScreen's single
 * handler, each carrying just the value that handler needs.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.actions

import com.melsaro.lib.domain.model.r2t.Run2TimesState
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.filters.data.LobbyUiFiltersState

/**
 * What the lobby's drawers ask of the lobby.
 */
sealed class LobbyAction {
    class ChangeScreen(val screen: PokerNavKey) : LobbyAction()
    class UpdateFilters(val filters: LobbyUiFiltersState) : LobbyAction()
    class ChangeGlobalR2TState(val r2t: Run2TimesState) : LobbyAction()
    class SelectCurrency(val currencyId: Int) : LobbyAction()
    class ShowBalance(val show: Boolean) : LobbyAction()
}
