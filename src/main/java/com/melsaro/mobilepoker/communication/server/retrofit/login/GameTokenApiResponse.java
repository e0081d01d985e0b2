/*
 * Reads the game token from the reply's "gameToken" key. Any other keys are skipped instead of
 * failing the read, and a missing key leaves the token null.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The game token the websocket login presents.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GameTokenApiResponse {

    @JsonProperty("gameToken")
    private String gameToken;

    public String getGameToken() {
        return gameToken;
    }
}
