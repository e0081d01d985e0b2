/*
 * Table type codes; from maps an unknown code to Tournament, which matches WsTournamentSummary's
 * default Type.
 */
package com.melsaro.lib.domain.model.table.common

enum class TableType(val value: Int) {
    Ring(0),
    SitNGo(1),
    Tournament(2),
    SpinNGo(3);

    companion object {
        fun from(value: Int): TableType = entries.firstOrNull { it.value == value } ?: Tournament
    }
}
