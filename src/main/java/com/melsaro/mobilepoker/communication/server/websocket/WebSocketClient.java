/*
 * Wraps one WebSocket connection to the poker server. The socket is created once in the
 * constructor, then connected asynchronously; the client sends text frames and turns incoming text
 * into MessageResponse objects for the message callback. Every connection event passes through a
 * wrapping callback that stops the connect timer on success and records server-initiated closes,
 * then forwards to the caller's callback. shouldCreateNewSocket tells the owner when to build a
 * new client instead of calling connect again.
 */
package com.melsaro.mobilepoker.communication.server.websocket;

import android.text.TextUtils;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;
import com.melsaro.mobilepoker.communication.server.MessageResponse;
import com.melsaro.mobilepoker.core.maincontrolers.WaitForServerTimer;
import com.melsaro.mobilepoker.util.JsonUtil;
import com.melsaro.mobilepoker.util.PokerLog;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class WebSocketClient {

    private static final String TAG = WebSocketClient.class.getSimpleName();

    private final WebSocket webSocket;
    private final WebSocketMessageCallback messageCallback;
    private final WebSocketConnectionCallback connectionCallback;
    /**
     * Started in connect with a callback that sets socketFailedToConnect; the wrapped onConnected
     * stops it.
     */
    private final WaitForServerTimer waitForServerTimer = new WaitForServerTimer();

    /**
     * Set when connect begins and never cleared, so one client starts at most one handshake.
     */
    private boolean startedConnecting = false;
    private boolean wasClosedByServer = false;
    private boolean socketFailedToConnect = false;

    public WebSocketClient(String host, long pingInterval, WebSocketMessageCallback messageCallback, WebSocketConnectionCallback connectionCallback) {
        this.messageCallback = messageCallback;
        // Wraps the caller's callback so that stopping the timer and recording server closes
        // happen for events from both the listener and this class.
        this.connectionCallback = new WebSocketConnectionCallback() {
            @Override public void onConnected() {
                waitForServerTimer.stop();
                connectionCallback.onConnected();
            }

            @Override public void onConnectionError(ErrorType type) {
                if (type == ErrorType.DISCONNECTED_BY_SERVER) {
                    wasClosedByServer = true;
                }
                connectionCallback.onConnectionError(type);
            }
        };

        WebSocket socket = null;
        try {
            // Any of the caught failures leaves socket null; the catch only logs, so the
            // constructor does not throw for them.
            socket = new WebSocketFactory()
                    .createSocket(host)
                    .setPingInterval(pingInterval);

        } catch (IOException | NullPointerException | IllegalArgumentException e) {
            PokerLog.e(TAG, "Failed to getInstance web socket client!", e);
        } finally {
            // Assigned in finally so the final field is set exactly once. It holds null when
            // creation failed, which sendText, disconnect and shouldCreateNewSocket check for.
            webSocket = socket;
        }
    }

    /**
     * If construction failed, webSocket is null and isOpen throws; the catch then reports
     * SOCKET_EXCEPTION.
     */
    public void connect() {
        try {
            if (!startedConnecting && !webSocket.isOpen()) {
                startedConnecting = true;

                waitForServerTimer.start(() -> socketFailedToConnect = true);
                // Reports CONNECTION_LOST before the handshake starts, so the caller treats the
                // link as down until onConnected arrives.
                connectionCallback.onConnectionError(ErrorType.CONNECTION_LOST);

                //remove old listener if any
                webSocket.clearListeners();

                // The listener gets the wrapped callback, so its events also stop the timer and
                // record server closes.
                WebSocketListener webSocketListener = new WebSocketListener(webSocket, messageCallback, connectionCallback);

                webSocket.addListener(webSocketListener);
                webSocket.connectAsynchronously();
            } else if (webSocket.isOpen()) {
                waitForServerTimer.stop();
                connectionCallback.onConnected();
            }
        } catch (Exception e) {
            PokerLog.e(TAG, "Cannot connect web socket", e);
            connectionCallback.onConnectionError(ErrorType.SOCKET_EXCEPTION);
        }
    }

    /**
     * When the socket is missing or not OPEN, the message is dropped rather than queued, and
     * CONNECTION_LOST is reported.
     */
    public boolean sendText(String message) {
        if (webSocket != null && webSocket.getState() == WebSocketState.OPEN) {
            webSocket.sendText(message);
            return true;
        } else {
            connectionCallback.onConnectionError(ErrorType.CONNECTION_LOST);
            return false;
        }
    }

    public void disconnect() {
        if (webSocket != null) {
            webSocket.disconnect();
        }
    }

    public boolean wasDisconnectedByServer() {
        return wasClosedByServer;
    }

    public boolean shouldCreateNewSocket() {
        // True once the socket is CLOSED, was never created, or the connect timer has flagged a
        // failure.
        return webSocket == null || (webSocket.getState() == WebSocketState.CLOSED) || socketFailedToConnect;
    }

    /**
     * Forwards socket library events to the wrapped callbacks and keeps the socket so it can
     * detach itself on disconnect.
     */
    private static class WebSocketListener extends WebSocketAdapter {

        private final WebSocket webSocket;
        private final WebSocketMessageCallback messageCallback;
        private final WebSocketConnectionCallback connectionCallback;

        private WebSocketListener(WebSocket webSocket, WebSocketMessageCallback messageCallback, WebSocketConnectionCallback connectionCallback) {
            this.webSocket = webSocket;
            this.messageCallback = messageCallback;
            this.connectionCallback = connectionCallback;
        }

        @Override public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
            connectionCallback.onConnected();
        }

        /**
         * Empty text and text that JsonUtil cannot map are logged and dropped; any exception from
         * parsing or from the callback is caught so it does not escape into the socket library.
         */
        @Override public void onTextMessage(WebSocket websocket, String message) {
            try {
                PokerLog.d(TAG, message);

                if (TextUtils.isEmpty(message)) {
                    PokerLog.e(TAG, "Received empty message from server.");
                    return;
                }

                MessageResponse messageResponse = JsonUtil.fromJson(message, MessageResponse.class);
                if (messageResponse == null) {
                    PokerLog.d(TAG, "Response not handled:   " + message);
                    return;
                }

                // The raw text is passed along as well, so the response can work out its message
                // type from it.
                messageCallback.onMessageReceived(messageResponse, messageResponse.getMessageType(message));

            } catch (Exception e) {
                PokerLog.e(TAG, "Cannot handle received message!", e);
            }
        }

        @Override public void onError(WebSocket websocket, WebSocketException cause) {
            PokerLog.e(TAG, "WebSocket: " + websocket + ", exception: " + cause.getError(), cause);
        }

        @Override public void onConnectError(WebSocket websocket, WebSocketException cause) {
            PokerLog.e(TAG, "WebSocket: " + websocket + ", connection exception: " + cause.getError(), cause);
        }

        /**
         * CLOSING and CLOSED each report SOCKET_EXCEPTION, so one close can reach the callback
         * several times, here and again from onDisconnected.
         */
        @Override public void onStateChanged(WebSocket websocket, WebSocketState newState) {
            PokerLog.e(TAG, "WebSocket: " + websocket + ", state has changed: " + newState.name());
            switch (newState) {
                case CLOSING:
                case CLOSED:
                    connectionCallback.onConnectionError(ErrorType.SOCKET_EXCEPTION);
                    break;
                case CREATED:
                case CONNECTING:
                case OPEN:
                default:
                    break;
            }
        }

        /**
         * Listeners are cleared first so this socket delivers no more events. A close by the
         * server reports DISCONNECTED_BY_SERVER, which the wrapper records for
         * wasDisconnectedByServer; any other close reports CONNECTION_LOST.
         */
        @Override public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
            webSocket.clearListeners();
            if (closedByServer) {
                PokerLog.d(TAG, "WebSocket: " + websocket + ", is closed by server");
                connectionCallback.onConnectionError(ErrorType.DISCONNECTED_BY_SERVER);
            } else {
                PokerLog.d(TAG, "WebSocket: " + websocket + ", connection is lost");
                connectionCallback.onConnectionError(ErrorType.CONNECTION_LOST);
            }
        }

        /**
         * Unlike onError and onConnectError, which only log, this reports SOCKET_EXCEPTION to the
         * callback.
         */
        @Override public void onUnexpectedError(WebSocket websocket, WebSocketException cause) {
            PokerLog.d(TAG, "WebSocket: " + websocket + "Unexpected error occurred!");
            connectionCallback.onConnectionError(ErrorType.SOCKET_EXCEPTION);
        }

    }

}
