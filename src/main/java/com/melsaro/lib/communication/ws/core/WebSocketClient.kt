/*
 * Wraps one WebSocket, built once from the URL and ping interval, and reports its lifecycle as
 * SocketStatus values while passing non-empty text frames to the message callback. connect()
 * attaches a fresh listener and opens the socket asynchronously, after starting a
 * WaitForServerTimer that onConnected stops. Server-initiated closes go through a wrapper callback
 * that sets a flag, which wasDisconnectedByServer() returns. The socket field is never replaced,
 * so shouldCreateNewSocket() tells callers when this instance can no longer be used.
 */
package com.melsaro.lib.communication.ws.core

import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import com.neovisionaries.ws.client.WebSocketState
import com.melsaro.lib.logger.Logger
import com.melsaro.lib.util.WaitForServerTimer
import java.io.IOException

internal class WebSocketClient(
    webSocketUrl: String,
    pingInterval: Long,
	private val onMessageReceived: (message: String) -> Unit,
	private val onWsStatusChange: (status: SocketStatus) -> Unit
) {

	companion object {
		private const val TAG = "WebSocketClient"
	}

    internal fun isConnected(): Boolean {
        return webSocket?.isOpen == true
    }

	/**
	 * The timer's lambda only sets socketFailedToConnect, which shouldCreateNewSocket() reads. It
	 * is stopped in onConnected, and also when connect() finds the socket already open.
	 */
	private val waitForServerTimer = WaitForServerTimer(20) {
		socketFailedToConnect = true
	}

	/**
	 * Set by the first connect() that gets past the guard and never reset. Later calls on this
	 * instance can only re-report CONNECTED once the socket is open.
	 */
	private var startedConnecting = false

	private var socketFailedToConnect = false

	private var wasClosedByServer = false

	/**
	 * Only the listener gets this wrapper; direct status calls in this class bypass it. As a
	 * result, wasClosedByServer is set only by the DISCONNECTED_BY_SERVER status from
	 * onDisconnected.
	 */
	private val overrideOnWsStatusChange: (status: SocketStatus) -> Unit = { status ->
		if (status == SocketStatus.DISCONNECTED_BY_SERVER) {
			wasClosedByServer = true
		}
		onWsStatusChange.invoke(status)
	}

	/**
	 * Built during construction. On IOException or NullPointerException it stays null, and then
	 * connect() still starts the timer and reports CONNECTION_LOST, while sendText() always
	 * returns false.
	 */
	private val webSocket: WebSocket? = try {
		WebSocketFactory()
			.createSocket(webSocketUrl)
			.setPingInterval(pingInterval)
	} catch (e: IOException) {
		Logger.e(TAG, "Failed to getInstance web socket client!", e)
		null
	} catch (e: NullPointerException) {
		Logger.e(TAG, "Failed to getInstance web socket client!", e)
		null
	}

	internal fun connect() {
		try {
            val socket = webSocket
			// For example, a second call while the first attempt is pending returns silently, and
			// a call after opening stops the timer and reports CONNECTED again.
			if (startedConnecting || socket != null && socket.isOpen) {
                if (socket?.isOpen == true) {
					waitForServerTimer.stop()
					onWsStatusChange.invoke(SocketStatus.CONNECTED)
				}
				return
			}
			startedConnecting = true

			waitForServerTimer.start()
			// The status reads CONNECTION_LOST until the listener's onConnected reports CONNECTED.
			onWsStatusChange.invoke(SocketStatus.CONNECTION_LOST)

			// Clearing first leaves exactly this one listener attached, so status and message
			// callbacks fire once each.
			webSocket?.clearListeners()
			webSocket?.addListener(WebSocketListener(
				webSocket = webSocket,
				waitForServerTimer = waitForServerTimer,
				onWsStatusChange = overrideOnWsStatusChange,
				onMessageReceived = onMessageReceived
			))
			webSocket?.connectAsynchronously()
		} catch (e: Exception) {
			Logger.e(TAG, "Cannot connect web socket", e)
		}
	}

    internal fun sendText(toJson: String): Boolean {
        // Sends only in the OPEN state. Otherwise it reports CONNECTION_LOST and returns false
        // without keeping the text.
        return if (webSocket?.state == WebSocketState.OPEN) {
			webSocket.sendText(toJson)
			true
		} else {
			onWsStatusChange.invoke(SocketStatus.CONNECTION_LOST)
			false
		}
    }

	internal fun disconnect() {
        webSocket?.disconnect()
    }

	internal fun wasDisconnectedByServer(): Boolean = wasClosedByServer

	/**
	 * True once the socket has reached CLOSED or the timer callback has fired. A null socket gives
	 * false until the timer fires.
	 */
	internal fun shouldCreateNewSocket(): Boolean = webSocket?.state == WebSocketState.CLOSED || socketFailedToConnect

	private class WebSocketListener(
		private val webSocket: WebSocket,
		private val waitForServerTimer: WaitForServerTimer,
		private val onWsStatusChange: (status: SocketStatus) -> Unit,
		private val onMessageReceived: (message: String) -> Unit
	) : WebSocketAdapter() {
		override fun onConnected(websocket: WebSocket?, headers: MutableMap<String, MutableList<String>>?) {
			waitForServerTimer.stop()
			onWsStatusChange.invoke(SocketStatus.CONNECTED)
		}

		/**
		 * Empty frames are logged and dropped. Exceptions thrown by the message callback are
		 * caught here, so they do not escape the listener.
		 */
		override fun onTextMessage(websocket: WebSocket?, message: String) {
			try {
				Logger.d(TAG, message)
				if (message.isEmpty()) {
					Logger.e(TAG, "Received empty message from server.")
					return
				}
				onMessageReceived.invoke(message)
			} catch (e: Exception) {
				Logger.e(TAG, "Cannot handle received message!", e)
			}
		}

		override fun onError(websocket: WebSocket?, cause: WebSocketException) {
			Logger.e(TAG, "WebSocket: ${websocket}, exception: ${cause.error}", cause)
		}

		override fun onConnectError(websocket: WebSocket?, cause: WebSocketException) {
			Logger.e(TAG, "WebSocket: $websocket, connection exception: ${cause.error}", cause)
		}

		override fun onStateChanged(websocket: WebSocket?, newState: WebSocketState) {
			Logger.e(TAG, "WebSocket: $websocket, state has changed: ${newState.name}")
			// CLOSING and CLOSED both report SOCKET_EXCEPTION, so even a normal close emits it
			// alongside the status that onDisconnected sends.
			if (newState == WebSocketState.CLOSED || newState == WebSocketState.CLOSING) {
				onWsStatusChange.invoke(SocketStatus.SOCKET_EXCEPTION)
			}
		}

		override fun onDisconnected(websocket: WebSocket?, serverCloseFrame: WebSocketFrame?,
		                            clientCloseFrame: WebSocketFrame?, closedByServer: Boolean) {
			// After this detach, only a fresh connect() would attach a listener again, but the
			// startedConnecting guard stops that on this instance.
			webSocket.clearListeners()
			if (closedByServer) {
				Logger.d(TAG, "WebSocket: $websocket, is closed by server")
				onWsStatusChange.invoke(SocketStatus.DISCONNECTED_BY_SERVER)
			} else {
				Logger.d(TAG, "WebSocket: $websocket, connection is lost")
				onWsStatusChange.invoke(SocketStatus.CONNECTION_LOST)
			}
		}

		override fun onUnexpectedError(websocket: WebSocket?, cause: WebSocketException?) {
			Logger.d(TAG, "WebSocket: $websocket Unexpected error occurred!")
			onWsStatusChange.invoke(SocketStatus.SOCKET_EXCEPTION)
		}
	}
}
