/*
 * Declares a contract that exposes state as read-only StateFlow streams, one per snapshot model,
 * alongside commands. Callers observe state by collecting these flows and act only through login,
 * logout, the two sendRequest overloads and requestSettings, none of which returns a value.
 * AutoRebuyStorage is handed out directly instead of as a flow.
 */
package com.melsaro.lib.domain

import com.melsaro.lib.communication.retrofit.client.RetrofitMessageRequest
import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.core.repository.storage.AutoRebuyStorage
import com.melsaro.lib.domain.model.AccountSnapshot
import com.melsaro.lib.domain.model.BonusesSnapshot
import com.melsaro.lib.domain.model.CasinoSnapshot
import com.melsaro.lib.domain.model.ConnectionSnapshot
import com.melsaro.lib.domain.model.CountrySnapshot
import com.melsaro.lib.domain.model.CurrencySnapshot
import com.melsaro.lib.domain.model.GatewaySnapshot
import com.melsaro.lib.domain.model.GlobalChatSnapshot
import com.melsaro.lib.domain.model.JackpotsSnapshot
import com.melsaro.lib.domain.model.NotificationSnapshot
import com.melsaro.lib.domain.model.OnlinePlayersSnapshot
import com.melsaro.lib.domain.model.PackagesSnapshot
import com.melsaro.lib.domain.model.PlayerSessionsSnapshot
import com.melsaro.lib.domain.model.SettingsSnapshot
import com.melsaro.lib.domain.model.SummarySnapshot
import com.melsaro.lib.domain.model.ThemesSnapshot
import com.melsaro.lib.domain.model.TransactionsSnapshot
import com.melsaro.lib.domain.model.TrbSnapshot
import kotlinx.coroutines.flow.StateFlow

interface Repository {
    /**
     * A StateFlow always holds a current value, so reading value never suspends. A new collector
     * gets the latest value first, and equal consecutive values are conflated.
     */
    val accountSnapshot: StateFlow<AccountSnapshot>
    val connectionSnapshot: StateFlow<ConnectionSnapshot>
    val settingsSnapshot: StateFlow<SettingsSnapshot>
    val bonusesSnapshot: StateFlow<BonusesSnapshot>
    val gatewaySnapshot: StateFlow<GatewaySnapshot>
    val jackpotsSnapshot: StateFlow<JackpotsSnapshot>
    val globalChatSnapshot: StateFlow<GlobalChatSnapshot>
    val countrySnapshot: StateFlow<CountrySnapshot>
    val packagesSnapshot: StateFlow<PackagesSnapshot>
    val currencySnapshot: StateFlow<CurrencySnapshot>
    val playerSessionsSnapshot: StateFlow<PlayerSessionsSnapshot>
    val trbSnapshot: StateFlow<TrbSnapshot>
    val summarySnapshot: StateFlow<SummarySnapshot>
    val onlinePlayersSnapshot: StateFlow<OnlinePlayersSnapshot>
    val casinoSnapshot: StateFlow<CasinoSnapshot>
    val transactionsSnapshot: StateFlow<TransactionsSnapshot>
    val themesSnapshot: StateFlow<ThemesSnapshot>
    val notificationSnapshot: StateFlow<NotificationSnapshot>
    val autoRebuyStorage: AutoRebuyStorage
    /**
     * Implementations inherit the default of false for isWebLogin and may not declare their own
     * default, so callers that omit it always pass false.
     */
    fun login(username: String, password: String, isWebLogin: Boolean = false)
    fun logout()
    /**
     * These two overloads are chosen at compile time by the static type of the argument,
     * MessageRequest or RetrofitMessageRequest.
     */
    fun sendRequest(messageRequest: MessageRequest)
    fun sendRequest(request: RetrofitMessageRequest)
    fun requestSettings()
}
