/*
 * Drives WebSocketClient against two servers: the local GameServer for a real request and answer,
 * and a MockWebServer whose socket sends fixed frames. connect builds a client whose message and
 * connection callbacks push into blocking queues, then waits for the connected marker. Tests
 * therefore read results with timed polls instead of sleeping. Connection events share one queue
 * with CONNECTED, and awaitConnection skips events until the one asked for arrives.
 */
package com.melsaro.mobilepoker.communication.server.websocket

import com.melsaro.lib.communication.ws.request.toJson
import com.melsaro.lib.data.request.ws.WsLoginRequest
import com.melsaro.mobilepoker.communication.server.MessageResponse
import com.melsaro.mobilepoker.communication.server.messages.ResponseType
import com.melsaro.mobilepoker.communication.server.messages.data.TimeBankSetting
import com.melsaro.mobilepoker.communication.server.messages.data.TimeBankUpdatedSettingsData
import com.melsaro.mobilepoker.communication.server.messages.requests.TimeBankUpdateSettingsRequest
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse
import com.melsaro.mobilepoker.util.JsonUtil
import com.melsaro.server.GameServer
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class WebSocketClientTest {
    /**
     * Each parsed message paired with the type the client resolved for it, null when none.
     */
    private val received = LinkedBlockingQueue<Pair<MessageResponse, ResponseType?>>()
    /**
     * Holds the CONNECTED marker and ErrorType values in arrival order; typed Any so both fit.
     */
    private val connection = LinkedBlockingQueue<Any>()

    /**
     * Connected once it returns; connection changes queue up as they come.
     */
    private fun connect(httpUrl: String) = WebSocketClient(
        httpUrl.replaceFirst("http", "ws"), 0,
        { response, type -> received += response to type },
        object : WebSocketConnectionCallback {
            override fun onConnected() = connection.put(CONNECTED)
            override fun onConnectionError(type: ErrorType) = connection.put(type)
        }
    ).apply {
        connect()
        awaitConnection(CONNECTED)
    }

    /**
     * Each poll waits up to ten seconds and a null ends the sequence, so first throws
     * NoSuchElementException when the state never comes. Events before it are dropped.
     */
    private fun awaitConnection(state: Any) = generateSequence { connection.poll(10, SECONDS) }.first { it == state }

    @Test
    fun standInAnswersTheTimeBankAndItsCloseIsMarked() {
        val server = GameServer.start()
        try {
            // replaceFirst in connect turns the http scheme into ws, and https into wss.
            val client = connect(server.baseUrl + "ws")
            client.sendText(JsonUtil.toJson(TimeBankUpdateSettingsRequest.create(12, 7, TimeBankSetting.TIME_BANK_5BB)))
            // !! fails the test if no message arrives within ten seconds.
            val (response, type) = received.poll(10, SECONDS)!!
            assertEquals(ResponseType.TIME_BANK_UPDATED_SETTINGS, type)
            val settings = TimeBankUpdatedSettingsData.getInstance((response as ServerMessageResponse).data)
            assertEquals(TimeBankSetting.TIME_BANK_5BB, settings.timeBankSetting)
            // The answer carries back the setting and table id sent in the request.
            assertEquals(12, settings.idTable)

            // An unknown login token is expected to make the server close the socket.
            client.sendText(WsLoginRequest("unknown token").toJson())
            awaitConnection(ErrorType.DISCONNECTED_BY_SERVER)
            // The client is expected to remember that the close came from the server.
            assertTrue(client.wasDisconnectedByServer())
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun emptyFramesAreDropped() {
        val server = MockWebServer()
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // The empty frame goes first, so a client that passed it on would deliver it
                // before the turn message.
                webSocket.send("")
                webSocket.send("""{"Type":${ResponseType.PLAYER_TURN_CHANGE.value},"Data":{"IdTable":3,"IdPlayer":7}}""")
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the client's close so the disconnect in the finally block completes.
                webSocket.close(code, null)
            }
        }))
        val client = connect(server.url("/").toString())
        try {
            assertEquals(ResponseType.PLAYER_TURN_CHANGE, received.poll(10, SECONDS)!!.second)
            // No second message within a second shows the empty frame was dropped.
            assertNull(received.poll(1, SECONDS))
        } finally {
            client.disconnect()
            // A local disconnect is reported as CONNECTION_LOST, and waiting for it before
            // shutdown lets the close finish.
            awaitConnection(ErrorType.CONNECTION_LOST)
            server.shutdown()
        }
    }

    @Test
    fun aSocketThatCouldNotBeCreatedAsksForANewOne() {
        // A null URL leaves nothing to build a socket from.
        val client = WebSocketClient(null, 0, { _, _ -> }, object : WebSocketConnectionCallback {
            override fun onConnected() = Unit
            override fun onConnectionError(type: ErrorType) = Unit
        })
        assertTrue(client.shouldCreateNewSocket())
    }

    private companion object {
        /**
         * Stands for onConnected among the connection errors.
         */
        const val CONNECTED = "connected"
    }
}
