package com.melsaro.mobilepoker.communication.server;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.util.JsonUtil;

import java.io.Serializable;

/**
 * A message the client receives. The JSON's "Type" field holds the ResponseType code, and
 * JsonUtil.fromJson(text, MessageResponse.class) gives the subtype that code names. A response
 * nested in a field of its own concrete class may leave "Type" out.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = MessageResponse.TYPE, visible = true)
public abstract class MessageResponse implements Serializable {

    public static final String TYPE = "Type";

    @JsonProperty(TYPE)
    private int type;

    /**
     * Several types share one response class, so the type is read from the raw text. Null when
     * the text has no known type.
     */
    public ResponseType getMessageType(String json) {
        return ResponseType.getByValue(JsonUtil.readTree(json).path(TYPE).asInt());
    }
}
