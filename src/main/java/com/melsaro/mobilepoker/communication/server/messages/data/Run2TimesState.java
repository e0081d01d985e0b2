package com.melsaro.mobilepoker.communication.server.messages.data;

/**
 * The player's run-it-twice choice for a table.
 */
public enum Run2TimesState {
    ON,
    OFF,
    ASK
}
