/*
 * Limit codes that WsRing and WsTournamentSummary decode; from turns an unknown code into NoLimit.
 */
package com.melsaro.lib.domain.model.table.common

enum class TableLimit(val value: Int) {
    NoLimit(0),
    PotLimit(1),
    FixedLimit(2);

    companion object {
        fun from(value: Int): TableLimit = entries.firstOrNull { it.value == value } ?: NoLimit
    }
}
