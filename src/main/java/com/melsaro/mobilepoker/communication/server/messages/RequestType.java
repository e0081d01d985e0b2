package com.melsaro.mobilepoker.communication.server.messages;

/**
 * Each constant holds the code the server reads from a request's "Type" field.
 */
public enum RequestType {

    TIME_BANK_UPDATE_SETTINGS(74)
    ;

    private final int value;

    RequestType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
