package com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player

/**
 * How a player's own cards are ordered; value is what the server and the table store hold.
 */
enum class PlayerCardSort(val value: Int) {
    NoUserPreference(-1),
    Default(0),
    HighToLow(1),
    LowToHigh(2),
    BySuit(3),
    Hidden(4);

    companion object {
        fun from(value: Int): PlayerCardSort = entries.firstOrNull { it.value == value } ?: Default
    }
}
