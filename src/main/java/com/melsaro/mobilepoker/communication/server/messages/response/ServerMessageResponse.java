package com.melsaro.mobilepoker.communication.server.messages.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.melsaro.mobilepoker.communication.server.MessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;

/**
 * A table message from the server; its type says how to read the data.
 */
public class ServerMessageResponse extends MessageResponse {

    @JsonProperty("Data")
    private ServerMessageData data;

    public ServerMessageData getData() {
        return data;
    }
}
