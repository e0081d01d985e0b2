package com.melsaro.mobilepoker.communication.server.retrofit;

/**
 * The server's HTTP API calls.
 */
public enum RetrofitRequestType {
    GAME_TOKEN
}
