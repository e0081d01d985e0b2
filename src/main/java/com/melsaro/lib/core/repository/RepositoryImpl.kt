/*
 * Owns the app's state flows and the server connection. login gets a game token over HTTP through
 * Retrofit, then opens a websocket. The socket's messages go to WsMessageDispatcher, and the
 * websocket login is sent on every connect. Requests leave either as JSON text on the current
 * websocket or as HTTP calls run on an IO coroutine scope. Only the client held in webSocketClient
 * may dispatch messages, log in or reconnect. connect, logout and the reconnect check all lock on
 * this object, so a replaced client stops acting.
 */
package com.melsaro.lib.core.repository

import com.melsaro.lib.communication.handlers.WsMessageDispatcher
import com.melsaro.lib.communication.retrofit.client.RetrofitMessageRequest
import com.melsaro.lib.communication.retrofit.player.gametoken.ApiGameTokenData
import com.melsaro.lib.communication.retrofit.player.gametoken.GameTokenRequest
import com.melsaro.lib.communication.ws.core.SocketStatus
import com.melsaro.lib.communication.ws.core.WebSocketClient
import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.communication.ws.request.pokerJson
import com.melsaro.lib.communication.ws.request.toJson
import com.melsaro.lib.core.repository.data.PokerSnapshot
import com.melsaro.lib.core.repository.data.configuration.ConfigurationSnapshot
import com.melsaro.lib.core.extensions.sendNotification
import com.melsaro.lib.core.repository.storage.AutoRebuyStorage
import com.melsaro.lib.data.request.ws.WsLoginRequest
import com.melsaro.lib.data.request.ws.WsRequestSettingsRequest
import com.melsaro.lib.domain.Repository
import com.melsaro.lib.domain.Storage
import com.melsaro.lib.domain.model.ConnectionSnapshot
import com.melsaro.lib.domain.model.connection.SocketState
import com.melsaro.lib.domain.model.notification.ErrorType
import com.melsaro.lib.domain.model.notification.NotificationType
import com.melsaro.lib.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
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

    /**
     * Given the storage so the auto-rebuy settings live in Storage. The overriding getters below
     * all read from this one object.
     */
    val pokerSnapshot = PokerSnapshot(AutoRebuyStorage(storage))

    /**
     * Set while logged in; requests sent without it are dropped.
     */
    @Volatile
    internal var webSocketClient: WebSocketClient? = null

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope and the other coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Lazy because it is given this, which is still being constructed while the properties
     * initialise.
     */
    private val dispatcher by lazy { WsMessageDispatcher(this) }

    /**
     * The cached instance; it is read and replaced only inside the synchronized retrofit().
     */
    private var retrofit: Retrofit? = null

    /**
     * Built again when the configured base URL has changed, so calls follow updateServerConfig.
     */
    @Synchronized
    private fun retrofit(): Retrofit {
        // toHttpUrl throws on an empty or malformed URL. login and sendRequest call this inside
        // their try, so the error is caught there.
        val baseUrl = pokerSnapshot.configurationSnapshot.value.baseUrl.toHttpUrl()
        // Example: after updateServerConfig changes the URL, the cached instance's baseUrl no
        // longer matches, so a new one is built and cached.
        return retrofit?.takeIf { it.baseUrl() == baseUrl } ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(pokerJson.asConverterFactory("application/json".toMediaType()))
            .build()
            .also { retrofit = it }
    }

    init {
        // Set in the constructor, before any login can read the URL and device data.
        pokerSnapshot.mutable.configurationSnapshot.value = configuration
    }

    /**
     * These return pokerSnapshot's flows. This class itself writes only through
     * pokerSnapshot.mutable.
     */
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
     * Where the game server is: its HTTP API's base URL (ending with '/') and the skin asked for.
     */
    fun updateServerConfig(serverHttp: String, skinName: String) {
        // HTTP calls use the new URL from their next retrofit() call. The websocket URL changes
        // from the next connect.
        pokerSnapshot.mutable.configurationSnapshot.update { it.copy(baseUrl = serverHttp, skinName = skinName) }
    }

    /**
     * Asks the HTTP API for a game token, then opens the websocket and logs in with it. A refused
     * token or an unreachable server ends in an Error notification. A web login's password is the
     * website's token.
     */
    override fun login(username: String, password: String, isWebLogin: Boolean) {
        scope.launch {
            // Read once, so every field of the token request comes from the same configuration.
            val configuration = pokerSnapshot.configurationSnapshot.value
            // A web login sends password as token and leaves password null; any other login does
            // the reverse.
            val request = GameTokenRequest(
                ApiGameTokenData(
                    username = username,
                    password = password.takeUnless { isWebLogin },
                    token = password.takeIf { isWebLogin },
                    clientName = configuration.clientName,
                    device = configuration.deviceName,
                    guid = configuration.deviceId,
                    platform = configuration.platform,
                    skin = configuration.skinName,
                    version = configuration.appVersion
                )
            )
            try {
                // connect below reads the game token from accountSnapshot, so execute must have
                // stored it there by the time it returns.
                request.execute(retrofit(), pokerSnapshot.mutable)
            } catch (e: Exception) {
                Logger.e(TAG, "Login failed", e)
                // Any exception ends here, a malformed base URL included. A null message is sent
                // as empty text.
                pokerSnapshot.mutable.notificationSnapshot.sendNotification(
                    NotificationType.Error(ErrorType.LoginFailed, e.message ?: "")
                )
                // Leaves before connect, so a failed token request opens no websocket.
                return@launch
            }
            connect(pokerSnapshot.accountSnapshot.value.gameToken)
        }
    }

    /**
     * A new client for every connection: the websocket client can't be reused once closed.
     */
    @Synchronized
    private fun connect(gameToken: String) {
        // Read at connect time, so a server change applies from the next connection.
        val configuration = pokerSnapshot.configurationSnapshot.value
        // Declared before it is assigned so the callbacks can compare themselves with the current
        // client. They run only after client.connect(), by which time client is set.
        var client: WebSocketClient? = null
        // Messages from a client that has been replaced are dropped here. Its status changes are
        // dropped in onWsStatusChange.
        client = WebSocketClient(
            configuration.webSocketUrl,
            configuration.serverPingInterval,
            onMessageReceived = { if (client === webSocketClient) dispatcher.dispatch(it) },
            onWsStatusChange = { status -> client?.let { onWsStatusChange(it, status, gameToken) } }
        )
        // Any reconnect the old client has scheduled finds webSocketClient changed and does
        // nothing.
        webSocketClient?.disconnect()
        webSocketClient = client
        // Called only after the field is set, so the first callbacks already see this client as
        // current.
        client.connect()
    }

    /**
     * Logs in once connected. A connection lost, not closed by the server, is made again after a
     * pause while this client is still the current one.
     */
    private fun onWsStatusChange(client: WebSocketClient, status: SocketStatus, gameToken: String) {
        // A status from a replaced or logged-out client changes nothing, not even the connection
        // state.
        if (client !== webSocketClient) return
        val connected = status == SocketStatus.CONNECTED
        // Any status other than CONNECTED is shown as Unavailable.
        pokerSnapshot.mutable.connectionSnapshot.value =
            ConnectionSnapshot(if (connected) SocketState.Connected() else SocketState.Unavailable())
        if (connected) {
            // Sent on every connect, reconnects included, with the token from the HTTP login.
            client.sendText(WsLoginRequest(gameToken).toJson())
        } else if (client.shouldCreateNewSocket()) {
            // A reconnect needs shouldCreateNewSocket now, and it needs wasDisconnectedByServer to
            // still be false after the pause.
            scope.launch {
                // Example: with RECONNECT_DELAY_MILLIS at 2000, the new attempt starts about two
                // seconds after the loss.
                delay(RECONNECT_DELAY_MILLIS)
                // Uses the same lock as connect and logout, so a logout or a newer connect during
                // the pause stops this attempt.
                synchronized(this@RepositoryImpl) {
                    if (client === webSocketClient && !client.wasDisconnectedByServer()) connect(gameToken)
                }
            }
        }
    }

    @Synchronized
    override fun logout() {
        webSocketClient?.disconnect()
        // With the field null, every later callback of the old client is ignored, and websocket
        // requests are dropped until the next login.
        webSocketClient = null
        pokerSnapshot.dumpData()
    }

    override fun sendRequest(messageRequest: MessageRequest) {
        // Silently dropped before the first connect and after logout.
        webSocketClient?.sendText(messageRequest.toJson())
    }

    override fun sendRequest(request: RetrofitMessageRequest) {
        // Runs on the IO scope. Unlike login, a failure here is only logged and sends no
        // notification.
        scope.launch {
            try {
                request.execute(retrofit(), pokerSnapshot.mutable)
            } catch (e: Exception) {
                Logger.e(TAG, "Request ${request.type} failed", e)
            }
        }
    }

    override fun requestSettings() {
        // Goes over the websocket, so it is dropped while no client is set.
        sendRequest(WsRequestSettingsRequest())
    }

    private companion object {
        const val TAG = "RepositoryImpl"
        /**
         * Pause before reconnecting after a lost connection, in milliseconds.
         */
        const val RECONNECT_DELAY_MILLIS = 2000L
    }
}
