package com.melsaro.mobilepoker.communication.server.messages.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Where the game server is (its HTTP base URL) and which skin the client asks it for.
 */
public class ServerConfigData implements Serializable {

    @JsonProperty("ServerHttp")
    private String serverHttp;

    @JsonProperty("SkinName")
    private String skinName;

    public String getServerHttp() {
        return serverHttp;
    }

    public void setServerHttp(String serverHttp) {
        this.serverHttp = serverHttp;
    }

    public String getSkinName() {
        return skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }
}
