package com.melsaro.mobilepoker.communication.server;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;

/**
 * Receives the stack's messages, from the websocket client and from RemoteConfig, with the type
 * each was sent under.
 */
public interface MessageHandler {

    void handleMessage(MessageResponse messageResponse, ResponseType responseType);
}
