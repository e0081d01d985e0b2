/*
 * Wraps the app-update payload under the JSON key "Data". getData returns null when that key is
 * missing.
 */
package com.melsaro.mobilepoker.communication.server.messages.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.melsaro.mobilepoker.communication.server.MessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.data.AppUpdateData;

public class AppUpdateResponse extends MessageResponse {

    @JsonProperty("Data")
    private AppUpdateData data;

    public AppUpdateData getData() {
        return data;
    }
}
