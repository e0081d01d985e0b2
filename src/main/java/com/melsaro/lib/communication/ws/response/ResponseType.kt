package com.melsaro.lib.communication.ws.response

/**
 * Codes of the messages the server sends over the websocket, written as the envelope's "Type" (see
 * WsResponse). The game server (and its stand-in) and the Java stack's ResponseType use the same
 * codes. Game events carry a ServerMessage as their Data.
 */
enum class ResponseType(val value: Int) {
    LOGIN(1),
    SETTINGS(2),
    CURRENCIES(3),
    RINGS(4),
    JOIN_TABLE(5),
    TRANSACTIONS_HISTORY(6),
    MIX_SUMMARY(7),
    PLAYER_CALL_TIME(8),
    ONLINE_PLAYERS(9),
    PLAYER_TURN_CHANGE(20),
    FOLD(21),
    CHECK(22),
    CALL(23),
    BET(24),
    RAISE(25),
    ALL_IN(26),
    BID_ANTE(27),
    BID_SMALL_BLIND(28),
    BID_BIG_BLIND(29),
    BID_ROCK(30),
    BID_STRADDLE(31),
    DEALER(32),
    HIDDEN_CARDS(33),
    REVEAL_CARDS(34),
    DISCARD_CARDS(35),
    RETURN_BACK_MONEY(36),
    ROCK_PLAYER(37),
    PLAYER_TURN_CARDS_RETURN_CHANGE(38),
    SKIP_NEXT_HAND(39),
    ASK_SHOW_CARD(40),
    REPLACE_CARDS_PERIOD_OVER(41),
    PLAYER_BUY_CHIPS(42),
    PLAYER_LEAVE(43),
    PLAYER_STATUS(44),
    PLAYER_TAKE_SEAT(45),
    PLAYER_PRIVATE_DATA(46),
    ASK_PLAYER_FOR_RE_ENTRY(47),
    MUTE_PLAYER(48),
    UNMUTE_PLAYER(49),
    MUTED_PLAYERS(50),
    MUTED_PLAYER_JOIN(51),
    TIP_UPGRADE(52),
    TIP_CHANGE(53),
    INFO_PLAYER(54),
    DISCONNECTION_PROTECTION_TIME(55),
    USING_TIME_BANK(56),
    HAND_START(57),
    TOURNAMENT_END_RESULT(60),
    BLIND_LEVEL(61),
    GAME_PAUSE(62),
    MTT_TABLE_ASSIGNED(63),
    SPIN_N_GO_MULTIPLIER(64),
    ASK_PLAYER_REGISTER_TO_NEXT_SNG(65),
    REGISTER_TO_NEXT_SNG(66),
    INFO_TOURNAMENT(67),
    GAME_START(68),
    TIME_BANK_GET_SETTINGS(72),
    TIME_BANK_UPDATED_SETTINGS(73),
    SIT_N_GO(80),
    TOURNAMENTS(81),
    SPIN_N_GO(82),
    TOURNAMENT_OPEN(83),
    LIVE_LOBBY_TOURNAMENT(84),
    TOURNAMENT_SUMMARY_UPDATED(85),
    MYSTERY_BOUNTY_PRIZE_TABLE(86),
    TOURNAMENT_INFORMATION(87);

    companion object {
        /**
         * Null for a code the client does not know.
         */
        fun from(value: Int): ResponseType? = entries.firstOrNull { it.value == value }
    }
}
