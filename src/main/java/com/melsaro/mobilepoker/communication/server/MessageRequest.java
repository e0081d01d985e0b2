package com.melsaro.mobilepoker.communication.server;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A message the client sends over the websocket. JsonUtil.toJson writes it as one flat JSON object:
 * the RequestType code under "Type" next to the subclass's own fields.
 */
public abstract class MessageRequest implements Serializable {

    @JsonProperty(MessageResponse.TYPE)
    private final int type;

    protected MessageRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
