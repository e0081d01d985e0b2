package com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums;

/**
 * The round a table's hand is in. Draw games replace cards in the DRAW rounds.
 */
public enum GameStatus {
    WAITING_PLAYERS,
    PRE_FLOP,
    FLOP,
    TURN,
    RIVER,
    FIRST_DRAW,
    SECOND_DRAW,
    THIRD_DRAW,
    SHOWDOWN
}
