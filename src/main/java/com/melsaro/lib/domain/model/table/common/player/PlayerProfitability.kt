/*
 * Codes 0 to 4; from maps an unknown code, such as -1 or 5, to NoProfitability.
 */
package com.melsaro.lib.domain.model.table.common.player

enum class PlayerProfitability(val value: Int) {
    NoProfitability(0),
    Loosing(1),
    Neutral(2),
    Profitable(3),
    Shark(4);

    companion object {
        fun from(value: Int): PlayerProfitability =
            entries.firstOrNull { it.value == value } ?: NoProfitability
    }
}
