/*
 * Wraps ServerConfigData under the JSON key "Data". RemoteConfigData nests one of these, and
 * setData lets code fill it without JSON. getData is null until something sets it.
 */
package com.melsaro.mobilepoker.communication.server.messages.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.melsaro.mobilepoker.communication.server.MessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerConfigData;

public class ServerConfigResponse extends MessageResponse {

    @JsonProperty("Data")
    private ServerConfigData data;

    public ServerConfigData getData() {
        return data;
    }

    public void setData(ServerConfigData data) {
        this.data = data;
    }
}
