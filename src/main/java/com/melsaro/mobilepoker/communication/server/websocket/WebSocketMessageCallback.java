/*
 * Hands each message read from the socket, as a MessageResponse, to its listener together with its
 * ResponseType, which tells what the payload means.
 */
package com.melsaro.mobilepoker.communication.server.websocket;

import com.melsaro.mobilepoker.communication.server.MessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;

public interface WebSocketMessageCallback {

    /**
     * Called on the socket's thread.
     */
    void onMessageReceived(MessageResponse messageResponse, ResponseType responseType);
}
