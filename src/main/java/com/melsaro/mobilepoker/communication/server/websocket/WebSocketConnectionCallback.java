/*
 * Tells the owner of a socket that it connected, or why it stopped.
 */
package com.melsaro.mobilepoker.communication.server.websocket;

public interface WebSocketConnectionCallback {

    void onConnected();

    void onConnectionError(ErrorType type);
}
