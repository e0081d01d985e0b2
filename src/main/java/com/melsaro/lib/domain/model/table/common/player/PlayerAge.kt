/*
 * Rank codes 0 to 3; from gives NoRank for anything else, such as 4.
 */
package com.melsaro.lib.domain.model.table.common.player

enum class PlayerAge(val value: Int) {
    NoRank(0),
    Rank1(1),
    Rank2(2),
    Rank3(3);

    companion object {
        fun from(value: Int): PlayerAge = entries.firstOrNull { it.value == value } ?: NoRank
    }
}
