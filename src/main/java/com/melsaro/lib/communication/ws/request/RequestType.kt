package com.melsaro.lib.communication.ws.request

/**
 * Codes of the requests the client sends over the websocket, written as "Type". The game server
 * (and its stand-in) reads the same codes.
 */
enum class RequestType(val value: Int) {
    LOGIN(1),
    REQUEST_SETTINGS(2),
    AUTO_MUCK(3),
    JUMP_TO_TABLE(4),
    TRANSACTIONS_HISTORY(5),
    JOIN_TABLE(10),
    LEAVE_TABLE(11),
    TAKE_SEAT(12),
    CHANGE_PLAYER_STATUS(13),
    BUY_CHIPS(14),
    AUTO_REBUY(15),
    SET_RUN_IT_TWICE(16),
    TIME_BANK_UPDATE_SETTINGS(17),
    FOLD(20),
    CHECK(21),
    CALL(22),
    BET(23),
    RAISE(24),
    ALL_IN(25),
    SHOW_CARDS(26),
    HIDE_CARDS(27),
    REPLACE_CARDS(28),
    SUBSCRIBE_MTT_VIEW(30)
}
