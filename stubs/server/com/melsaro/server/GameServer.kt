/*
 * A stand-in for the game server, which can't be had. It speaks the client's wire format (the lib's
 * RequestType, ResponseType, WsResponse envelope and DTOs) on 127.0.0.1: the HTTP API (game token,
 * TRB themes, the feature banners' image, the app update's file) and the websocket (login, lobby,
 * tables) on one port, through MockWebServer.
 */
package com.melsaro.server

import com.melsaro.lib.communication.retrofit.player.gametoken.ApiGameToken
import com.melsaro.lib.communication.retrofit.player.trb.themes.ApiTrbTheme
import com.melsaro.lib.communication.retrofit.player.trb.themes.ApiTrbThemes
import com.melsaro.lib.communication.ws.request.RequestType
import com.melsaro.lib.communication.ws.request.pokerJson
import com.melsaro.lib.communication.ws.response.ResponseType
import com.melsaro.lib.communication.ws.response.WsResponse
import com.melsaro.lib.communication.ws.response.data.WsAccount
import com.melsaro.lib.communication.ws.response.data.WsCurrency
import com.melsaro.lib.communication.ws.response.data.WsRing
import com.melsaro.lib.communication.ws.response.data.WsSkinSettings
import com.melsaro.lib.communication.ws.response.data.WsTournamentSummary
import com.melsaro.lib.communication.ws.response.data.WsTransactionsHistory
import com.melsaro.lib.communication.ws.response.data.servermsgdata.ServerMessage
import com.melsaro.lib.domain.model.settings.app.FeatureBanner
import com.melsaro.lib.domain.model.settings.app.FeatureBannerLocation
import com.melsaro.lib.domain.model.settings.app.GameFilters
import com.melsaro.lib.domain.model.settings.app.TableFilters
import com.melsaro.lib.domain.model.table.common.TableVariant
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.awt.Color
import java.awt.image.BufferedImage
import java.net.InetAddress
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/**
 * One in-memory game: the accounts below, two ring tables (a house player sits at the first) and a
 * tournament in the lobby. Websocket events run one at a time on the events thread.
 */
class GameServer private constructor(port: Int) {

    class Account(val id: Int, val username: String, val password: String, var balance: Long) {
        var autoMuck = false
        var jumpToTable = false
        val transactions = mutableListOf<WsTransactionsHistory>()

        fun toWs() = WsAccount(id, username, verified = true, balances = mapOf(CURRENCY_ID to balance, TOURNAMENT_CURRENCY_ID to 0L),
            autoMuck = autoMuck, jumpToTable = jumpToTable)

        /**
         * A movement of the balance as it happens: a deposit comes back from a table, a
         * withdrawal goes to one.
         */
        fun record(deposit: Boolean, amount: Long, table: String) {
            transactions += WsTransactionsHistory(Instant.now().toString(), deposit, amount, CURRENCY_ID, TRANSACTION_DONE, table)
        }
    }

    private class Session(val socket: WebSocket) {
        var account: Account? = null
        val tables = mutableSetOf<Int>()
    }

    private val server = MockWebServer()
    private val events = Executors.newSingleThreadScheduledExecutor()
    private val tokens = ConcurrentHashMap<String, Account>()
    private val sessions = mutableListOf<Session>()
    private val accounts = listOf(Account(7, "alice", "alice123", 100_000), Account(8, "bob", "bob123", 100_000))
    private val themes = listOf(ApiTrbTheme(1, "Bronze", 10.0), ApiTrbTheme(2, "Gold", 25.0))
    private val tables = listOf(
        StandInTable(11, "Hold'em 1/2", TableVariant.TexasHoldem, 100, 20_000, events, ::send),
        StandInTable(12, "Omaha 2/4", TableVariant.Omaha, 200, 40_000, events, ::send)
    )

    val baseUrl: String get() = "http://127.0.0.1:${server.port}/"

    /**
     * The skin's cashier switch, on as by default; a test may turn it off before logging in.
     */
    var showCashier = true

    /**
     * The lobby's filters and menu items, and two feature banners with one plain image each.
     */
    private val settings get() = WsSkinSettings(
        shouldHaveRing = true, shouldHaveTournament = true, cardSortingEnabled = true, rakebackEnabled = true, showCashier = showCashier,
        featureBanners = listOf(
            FeatureBanner("welcome", FeatureBannerLocation.NEW_FEATURE_DESCRIPTION_POPUP, "en", listOf("${baseUrl}banner.png"), "Run it twice is here"),
            FeatureBanner("rings", FeatureBannerLocation.RING_LOBBY_INFO, "en", listOf("${baseUrl}banner.png"), "Rake-free rings this week")
        ),
        tableFilters = TableFilters(
            ringFilters = GameFilters(holdemVariants = listOf(TableVariant.TexasHoldem), omahaVariants = listOf(TableVariant.Omaha)),
            tournamentFilters = GameFilters(holdemVariants = listOf(TableVariant.TexasHoldem))
        )
    )
    private val bannerImage = Buffer().also { png ->
        val image = BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().run { color = Color.ORANGE; fillRect(0, 0, 320, 160) }
        ImageIO.write(image, "png", png.outputStream())
    }

    init {
        tables[0].seatHouse(HOUSE_ID, "House", 50_000)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
    }

    fun shutdown() {
        server.shutdown()
        events.shutdownNow()
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val account = tokens[request.getHeader("token") ?: ""]
        return when (url.encodedPath) {
            "/ws" -> MockResponse().withWebSocketUpgrade(SocketListener())
            "/banner.png" -> MockResponse().setHeader("Content-Type", "image/png").setBody(bannerImage.copy())
            "/download/app.apk" -> MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody("A stand-in app update")
            "/v1/player/gametoken/get" -> gameToken(pokerJson.parseToJsonElement(request.body.readUtf8()).jsonObject)
            "/v1/player/trb/themes/get" -> if (account == null) status(401) else json(ApiTrbThemes(themes))
            "/v1/player/trb/summary/get" -> themes.firstOrNull { it.id.toString() == url.queryParameter("themeId") }
                ?.takeIf { account != null }?.let { json(mapOf("themeId" to it.id)) } ?: status(404)
            else -> status(404)
        }
    }

    /**
     * A password, or for a web login a token this server gave the same user, buys a new token.
     */
    private fun gameToken(body: JsonObject): MockResponse {
        fun text(key: String) = body[key]?.jsonPrimitive?.contentOrNull
        val account = accounts.firstOrNull { it.username == text("username") }
            ?.takeIf { it.password == text("password") || text("token")?.let { token -> tokens[token] } === it }
            ?: return status(401)
        val token = UUID.randomUUID().toString()
        tokens[token] = account
        return json(ApiGameToken(token))
    }

    private inline fun <reified T> json(body: T) = MockResponse()
        .setHeader("Content-Type", "application/json")
        .setBody(pokerJson.encodeToString(body))

    private fun status(code: Int) = MockResponse().setResponseCode(code).setBody("{}")

    private inline fun <reified T> frame(type: ResponseType, data: T) =
        pokerJson.encodeToString(WsResponse(type.value, pokerJson.encodeToJsonElement(data)))

    /**
     * To everyone at the table, or to the one player only; every socket of a player gets what one
     * of them joined (the app's game service keeps a second one).
     */
    private fun send(type: ResponseType, message: ServerMessage, toPlayer: Int?) {
        val text = frame(type, message)
        val joined = sessions.filter { message.idTable in it.tables }
        sessions.filter { session -> joined.any { it === session || it.account != null && it.account === session.account } }
            .filter { toPlayer == null || it.account?.id == toPlayer }
            .forEach { it.socket.send(text) }
    }

    private fun post(task: () -> Unit) {
        if (!events.isShutdown) events.execute(task)
    }

    private inner class SocketListener : WebSocketListener() {
        private lateinit var session: Session

        override fun onOpen(webSocket: WebSocket, response: Response) {
            post { session = Session(webSocket).also { sessions += it } }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            post { onRequest(session, pokerJson.parseToJsonElement(text).jsonObject) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
            post { sessions -= session }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            post { sessions -= session }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            post { sessions -= session }
        }
    }

    /**
     * The time-bank setting is echoed for the player it names; every other request but the login
     * needs a logged-in socket. A change of auto-muck or jump to table is answered with the account
     * as the login gives it, the transactions request with the account's recorded movements. Run it
     * twice has no server message to answer with, and this stand-in's hands are never run twice.
     */
    private fun onRequest(session: Session, request: JsonObject) {
        fun number(key: String) = request[key]?.jsonPrimitive?.longOrNull ?: 0L
        val type = RequestType.entries.firstOrNull { it.value == number("Type").toInt() } ?: return
        val socket = session.socket
        if (type == RequestType.TIME_BANK_UPDATE_SETTINGS) {
            val message = ServerMessage(idPlayer = number("IdPlayer").toInt(), idTable = number("IdTable").toInt(),
                value = number("Value"), value2 = number("Value2"))
            socket.send(frame(ResponseType.TIME_BANK_UPDATED_SETTINGS, message))
            return
        }
        if (type == RequestType.LOGIN) {
            val account = request["Token"]?.jsonPrimitive?.contentOrNull?.let { tokens[it] }
                ?: run {
                    socket.close(1008, "Unknown game token")
                    return
                }
            session.account = account
            socket.send(frame(ResponseType.LOGIN, account.toWs()))
            socket.send(frame(ResponseType.SETTINGS, settings))
            socket.send(frame(ResponseType.CURRENCIES, listOf(WsCurrency(CURRENCY_ID, "$", multiplier = 100, numOfDecimal = 2),
                WsCurrency(TOURNAMENT_CURRENCY_ID, "T$", multiplier = 100, numOfDecimal = 2))))
            socket.send(frame(ResponseType.ONLINE_PLAYERS, sessions.count { it.account != null }))
            socket.send(frame(ResponseType.RINGS, tables.map { it.toRing(withPlayers = false) }))
            socket.send(frame(ResponseType.TOURNAMENTS, listOf(tournament)))
            return
        }
        val account = session.account ?: return
        if (type == RequestType.REQUEST_SETTINGS) {
            socket.send(frame(ResponseType.SETTINGS, settings))
            return
        }
        if (type == RequestType.TRANSACTIONS_HISTORY) {
            socket.send(frame(ResponseType.TRANSACTIONS_HISTORY, account.transactions))
            return
        }
        if (type == RequestType.AUTO_MUCK || type == RequestType.JUMP_TO_TABLE) {
            val enabled = request["Value"]?.jsonPrimitive?.booleanOrNull ?: false
            if (type == RequestType.AUTO_MUCK) account.autoMuck = enabled else account.jumpToTable = enabled
            socket.send(frame(ResponseType.LOGIN, account.toWs()))
            return
        }
        val table = tables.firstOrNull { it.id == number("IdTable").toInt() } ?: return
        when (type) {
            RequestType.JOIN_TABLE -> {
                session.tables += table.id
                socket.send(frame(ResponseType.JOIN_TABLE, table.toRing(withPlayers = true)))
            }
            RequestType.LEAVE_TABLE -> {
                table.leave(account)
                session.tables -= table.id
            }
            RequestType.TAKE_SEAT -> table.sit(account, number("Value"))
            RequestType.BUY_CHIPS -> table.buyChips(account, number("Value2"))
            RequestType.AUTO_REBUY -> table.setAutoRebuy(account, number("Value") != 0L)
            else -> table.act(account.id, type, number("Value"))
        }
    }

    companion object {
        const val HOUSE_ID = 900
        const val CURRENCY_ID = 1
        const val TOURNAMENT_CURRENCY_ID = 2
        const val TRANSACTION_DONE = 1

        private val tournament = WsTournamentSummary(id = 500, name = "Sunday Special", currencyId = CURRENCY_ID, buyIn = 1_000)

        /**
         * Listens on 127.0.0.1 at the port given, by default the system property gameserver.port
         * (0, or unset: any free port; see baseUrl).
         */
        fun start(port: Int = Integer.getInteger("gameserver.port", 0)) = GameServer(port)

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start()
            println("Game server stand-in at ${server.baseUrl} (websocket at /ws); accounts alice/alice123, bob/bob123")
            Thread.currentThread().join()
        }
    }
}
