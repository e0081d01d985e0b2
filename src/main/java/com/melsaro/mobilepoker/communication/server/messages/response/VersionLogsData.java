package com.melsaro.mobilepoker.communication.server.messages.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.melsaro.mobilepoker.communication.server.MessageResponse;

import java.util.Map;

/**
 * What changed in each app version: the version name and its log text, in the JSON's order.
 */
public class VersionLogsData extends MessageResponse {

    @JsonProperty("Data")
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
