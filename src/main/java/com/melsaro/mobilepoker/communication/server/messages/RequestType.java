package com.melsaro.mobilepoker.communication.server.messages;

/**
 * Each constant holds the code the server reads from a request's "Type" field, taken from the
 * lib's RequestType so both clients send the same codes.
 */
public enum RequestType {

    TIME_BANK_UPDATE_SETTINGS(com.melsaro.lib.communication.ws.request.RequestType.TIME_BANK_UPDATE_SETTINGS.getValue())
    ;

    private final int value;

    RequestType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
