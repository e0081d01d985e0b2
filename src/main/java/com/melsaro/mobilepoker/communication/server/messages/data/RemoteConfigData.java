/*
 * Holds the three parts of the remote config under the keys ServerConfig, SkinColors and
 * AppUpdate. Each part is typed as a full response object rather than its bare data. Only the
 * server config can be set from code. The other two come only from JSON and read as null when
 * their key is absent.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.melsaro.mobilepoker.communication.server.messages.response.AppUpdateResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerConfigResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.SkinColorsResponse;

import java.io.Serializable;

/**
 * The parts of the remote config. Skin colours and app update are optional.
 */
public class RemoteConfigData implements Serializable {

    @JsonProperty("ServerConfig")
    private ServerConfigResponse serverConfig;

    @JsonProperty("SkinColors")
    private SkinColorsResponse skinColors;

    @JsonProperty("AppUpdate")
    private AppUpdateResponse appUpdate;

    public ServerConfigResponse getServerConfig() {
        return serverConfig;
    }

    public void setServerConfig(ServerConfigResponse serverConfig) {
        this.serverConfig = serverConfig;
    }

    public SkinColorsResponse getSkinColors() {
        return skinColors;
    }

    public AppUpdateResponse getAppUpdate() {
        return appUpdate;
    }
}
