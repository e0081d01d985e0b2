/*
 * Wraps RemoteConfigData under the JSON key "Data". The setter lets code build one without JSON,
 * and getData is null until the setter or Jackson fills the field.
 */
package com.melsaro.mobilepoker.communication.server.messages.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.melsaro.mobilepoker.communication.server.MessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.data.RemoteConfigData;

public class RemoteConfigResponse extends MessageResponse {

    @JsonProperty("Data")
    private RemoteConfigData data;

    public RemoteConfigData getData() {
        return data;
    }

    public void setData(RemoteConfigData data) {
        this.data = data;
    }
}
