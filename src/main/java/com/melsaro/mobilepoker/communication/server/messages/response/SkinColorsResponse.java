package com.melsaro.mobilepoker.communication.server.messages.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.melsaro.mobilepoker.communication.server.MessageResponse;

import java.util.Map;

/**
 * The skin's colours, by name, as colour strings such as "#1B5E20".
 */
public class SkinColorsResponse extends MessageResponse {

    @JsonProperty("Data")
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
