/*
 * The JSON body POSTed to the game-token endpoint: ten login fields, each written under the
 * lowercase key its annotation names. The class has no getters; Jackson writes the annotated
 * private fields directly.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.login;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The login the game token is asked for, sent as the request's JSON body.
 */
public class GameTokenApiData {

    /**
     * Fields that are never set are still written, strings as null and platform as 0. This holds
     * with a mapper left at Jackson's default inclusion, such as the one
     * JacksonConverterFactory.create() builds.
     */
    @JsonProperty("username") private String username;
    @JsonProperty("alias") private String alias;
    @JsonProperty("password") private String password;
    @JsonProperty("token") private String token;
    @JsonProperty("clientName") private String clientName;
    @JsonProperty("device") private String device;
    @JsonProperty("guid") private String guid;
    @JsonProperty("platform") private int platform;
    @JsonProperty("skin") private String skin;
    @JsonProperty("version") private String version;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
