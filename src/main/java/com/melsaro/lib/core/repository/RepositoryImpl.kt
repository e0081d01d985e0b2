package com.melsaro.lib.core.repository

import com.melsaro.lib.communication.retrofit.client.RetrofitMessageRequest
import com.melsaro.lib.communication.ws.core.WebSocketClient
import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.communication.ws.request.pokerJson
import com.melsaro.lib.communication.ws.request.toJson
import com.melsaro.lib.core.repository.data.PokerSnapshot
import com.melsaro.lib.core.repository.data.configuration.ConfigurationSnapshot
import com.melsaro.lib.core.repository.storage.AutoRebuyStorage
import com.melsaro.lib.data.request.ws.WsRequestSettingsRequest
import com.melsaro.lib.domain.Repository
import com.melsaro.lib.domain.Storage
import com.melsaro.lib.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The app's Repository: one PokerSnapshot, written by the message handlers, and the websocket and
 * HTTP API the requests go out on. storage backs the auto-rebuy settings; configuration is the
 * device and server setup the snapshot starts with.
 */
open class RepositoryImpl(
    storage: Storage,
    configuration: ConfigurationSnapshot
) : Repository {

    val pokerSnapshot = PokerSnapshot(AutoRebuyStorage(storage))

    /**
     * Set while logged in; requests sent without it are dropped.
     */
    internal var webSocketClient: WebSocketClient? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(pokerSnapshot.configurationSnapshot.value.baseUrl)
            .addConverterFactory(pokerJson.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    init {
        pokerSnapshot.mutable.configurationSnapshot.value = configuration
    }

    override val accountSnapshot get() = pokerSnapshot.accountSnapshot
    override val connectionSnapshot get() = pokerSnapshot.connectionSnapshot
    override val settingsSnapshot get() = pokerSnapshot.settingsSnapshot
    override val bonusesSnapshot get() = pokerSnapshot.bonusesSnapshot
    override val gatewaySnapshot get() = pokerSnapshot.gatewaySnapshot
    override val jackpotsSnapshot get() = pokerSnapshot.jackpotsSnapshot
    override val globalChatSnapshot get() = pokerSnapshot.globalChatSnapshot
    override val countrySnapshot get() = pokerSnapshot.countrySnapshot
    override val packagesSnapshot get() = pokerSnapshot.packagesSnapshot
    override val currencySnapshot get() = pokerSnapshot.currencySnapshot
    override val playerSessionsSnapshot get() = pokerSnapshot.playerSessionsSnapshot
    override val trbSnapshot get() = pokerSnapshot.trbSnapshot
    override val summarySnapshot get() = pokerSnapshot.summarySnapshot
    override val onlinePlayersSnapshot get() = pokerSnapshot.onlinePlayersSnapshot
    override val casinoSnapshot get() = pokerSnapshot.casinoSnapshot
    override val transactionsSnapshot get() = pokerSnapshot.transactionsSnapshot
    override val themesSnapshot get() = pokerSnapshot.themesSnapshot
    override val notificationSnapshot get() = pokerSnapshot.notificationSnapshot
    override val autoRebuyStorage get() = pokerSnapshot.autoRebuyStorage

    /**
     * Joined by the login work: game token over the HTTP API, then the websocket.
     */
    override fun login(username: String, password: String, isWebLogin: Boolean) {
    }

    override fun logout() {
        webSocketClient?.disconnect()
        webSocketClient = null
        pokerSnapshot.dumpData()
    }

    override fun sendRequest(messageRequest: MessageRequest) {
        webSocketClient?.sendText(messageRequest.toJson())
    }

    override fun sendRequest(request: RetrofitMessageRequest) {
        scope.launch {
            try {
                request.execute(retrofit, pokerSnapshot.mutable)
            } catch (e: Exception) {
                Logger.e(TAG, "Request ${request.type} failed", e)
            }
        }
    }

    fun updateServerConfig(serverHttp: String, skinName: String) { pokerSnapshot.mutable.configurationSnapshot.value = pokerSnapshot.configurationSnapshot.value.copy(baseUrl = serverHttp, skinName = skinName) }

    override fun requestSettings() {
        sendRequest(WsRequestSettingsRequest())
    }

    private companion object {
        const val TAG = "RepositoryImpl"
    }
}
