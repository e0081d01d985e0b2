/*
 * Keeps three lobby preferences in the Lobby store of PokerStorage: the selected currency id,
 * whether the currency balance is shown, and the global run-twice state as an Int. Each key backs
 * a Flow with a default, and the same key is used by that value's writer. Show-balance and
 * run-twice also have a suspend getter that takes the flow's first value.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.model

import com.melsaro.lib.domain.model.r2t.Run2TimesState
import com.melsaro.mobilepoker.app_compose.repository.storage.PokerStorage
import com.melsaro.mobilepoker.app_compose.repository.storage.PokerStorage.StoreType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

class LobbyStorage(private val storage: PokerStorage) {

    companion object {
        private const val SELECTED_CURRENCY = "selected_currency_id"
        private const val SHOW_HIDE_CURRENCY_BALANCE = "show_hide_currency_balance"
        private const val GLOBAL_R2T_STATE = "global_r2t_state"
    }

    val selectedCurrencyFlow: Flow<Int> = storage.dataStoreFlow(
        StoreType.Lobby,
        SELECTED_CURRENCY,
        -1
    )

    val showCurrencyBalanceFlow: Flow<Boolean> = storage.dataStoreFlow(
        StoreType.Lobby,
        SHOW_HIDE_CURRENCY_BALANCE,
        false
    )

    val r2tGlobalStateFlow: Flow<Int> = storage.dataStoreFlow(
        StoreType.Lobby,
        GLOBAL_R2T_STATE,
        Run2TimesState.NotSet.value
    )

    /**
     * A null id is written as -1, the same default that selectedCurrencyFlow reports when nothing
     * is stored.
     */
    fun selectCurrency(value: Int?) {
        storage.updateDataStore(StoreType.Lobby, SELECTED_CURRENCY, value ?: -1)
    }
    /**
     * Waits for the flow's first value and returns false if the flow completes without emitting.
     */
    suspend fun showCurrencyBalance() = showCurrencyBalanceFlow.firstOrNull() ?: false
    fun updateShowCurrencyBalance(value: Boolean) {
        storage.updateDataStore(StoreType.Lobby, SHOW_HIDE_CURRENCY_BALANCE, value)
    }

    suspend fun r2tGlobalState() = r2tGlobalStateFlow.firstOrNull() ?: Run2TimesState.NotSet.value
    fun updateR2TGlobalState(value: Int) {
        storage.updateDataStore(StoreType.Lobby, GLOBAL_R2T_STATE, value)
    }
}
