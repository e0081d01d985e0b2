/*
 * Keeps the lobby's two UI states in private MutableStateFlows that are exposed read-only. Every
 * init block hands a flow to RepoViewModel's launch, with a lambda that copies only its own fields
 * into a state through update. Fields filled by other blocks are therefore preserved. User-driven
 * changes take two routes: filters are replaced directly, while settings choices are written to
 * LobbyStorage and come back through its flows.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.model

import com.melsaro.lib.communication.retrofit.player.trb.TrbThemesRequest
import com.melsaro.lib.data.request.ws.WsJoinTableRequest
import com.melsaro.lib.domain.Repository
import com.melsaro.lib.domain.model.r2t.Run2TimesState
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.filters.data.LobbyServerFiltersState
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.filters.data.LobbyUiFiltersState
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.settings.LobbyUiSettingsState
import com.melsaro.mobilepoker.app_compose.repository.viewmodel.RepoViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The lobby's rings and tournaments come from summarySnapshot; joining a ring asks the server for
 * its table. The settings drawer's state follows the account, settings, currency, TRB and
 * online-players snapshots and the choices kept in LobbyStorage; the filters' state is the
 * server's filters and the player's choice. The TRB themes are fetched at each login.
 */
class LobbyViewModel(repository: Repository, private val lobbyStorage: LobbyStorage) : RepoViewModel(repository) {
    /**
     * Both states start from their defaults and show those until the first values arrive.
     */
    private val _uiSettingsState = MutableStateFlow(LobbyUiSettingsState())
    private val _uiFiltersState = MutableStateFlow(LobbyUiFiltersState())

    val uiSettingsState: StateFlow<LobbyUiSettingsState> = _uiSettingsState
    val uiFiltersState: StateFlow<LobbyUiFiltersState> = _uiFiltersState

    init {
        launch(accountSnapshot) { snapshot ->
            _uiSettingsState.update { it.copy(
                avatarUrl = snapshot.details.avatarUrl ?: "",
                username = snapshot.details.username,
                verified = snapshot.details.userVerified,
                accountStatus = snapshot.details.accountStatus,
                balances = snapshot.details.balances
            ) }
        }
        // Only changes in login status pass distinctUntilChanged, so the request goes out on the
        // first true and on each later false-to-true change. Example: true, true, false, true
        // sends two requests.
        launch(accountSnapshot.map { it.isLoggedIn }.distinctUntilChanged()) { loggedIn ->
            if (loggedIn) repository.sendRequest(TrbThemesRequest())
        }
        // One settings snapshot feeds both states. The filters keep the player's choices; only the
        // server filters and the privacy-filter flag are replaced.
        launch(settingsSnapshot) { snapshot ->
            _uiSettingsState.update { it.copy(showVerified = snapshot.appSettings.shouldShowVerifiedStatus, appSettings = snapshot.appSettings) }
            _uiFiltersState.update { it.copy(
                lobbyServerFiltersState = LobbyServerFiltersState(snapshot.appSettings.tableFilters),
                showPrivacyFilter = snapshot.appSettings.showPrivacyFilter
            ) }
        }
        launch(repository.currencySnapshot) { snapshot -> _uiSettingsState.update { it.copy(currencies = snapshot.currencies) } }
        launch(trbSnapshot) { snapshot -> _uiSettingsState.update { it.copy(trbThemes = snapshot.trbThemes) } }
        // A count of zero or less becomes null. Example: count 0 gives null, and OnlineContent
        // then draws nothing.
        launch(repository.onlinePlayersSnapshot) { snapshot ->
            _uiSettingsState.update { it.copy(onlinePlayers = snapshot.count.takeIf { count -> count > 0 }) }
        }
        launch(lobbyStorage.selectedCurrencyFlow) { id -> _uiSettingsState.update { it.copy(selectedCurrencyId = id) } }
        launch(lobbyStorage.showCurrencyBalanceFlow) { show -> _uiSettingsState.update { it.copy(showBalance = show) } }
        // The stored raw value is turned back into a Run2TimesState; changeGlobalR2TState stores
        // state.value, which completes the round trip.
        launch(lobbyStorage.r2tGlobalStateFlow) { value ->
            _uiSettingsState.update { it.copy(r2tGlobalState = Run2TimesState.fromValue(value)) }
        }
    }

    fun joinTable(tableId: Int) {
        // Fire-and-forget: nothing is returned and no reply is awaited here.
        sendRequest { WsJoinTableRequest(tableId) }
    }

    fun updateFilters(filters: LobbyUiFiltersState) {
        // Replaces the whole filter state, so callers pass a full copy. An equal data-class value
        // is not re-emitted by the StateFlow.
        _uiFiltersState.value = filters
    }

    /**
     * Setters only write to LobbyStorage; the state follows its flows.
     */
    fun selectCurrency(currencyId: Int) = lobbyStorage.selectCurrency(currencyId)

    fun showBalance(show: Boolean) = lobbyStorage.updateShowCurrencyBalance(show)

    /**
     * Stores the enum's raw value, which the r2tGlobalStateFlow block above converts back with
     * fromValue.
     */
    fun changeGlobalR2TState(state: Run2TimesState) = lobbyStorage.updateR2TGlobalState(state.value)
}
