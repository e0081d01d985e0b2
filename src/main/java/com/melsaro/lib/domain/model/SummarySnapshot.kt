package com.melsaro.lib.domain.model

import com.melsaro.lib.core.repository.data.Snapshot
import com.melsaro.lib.domain.model.ring.Ring
import com.melsaro.lib.domain.model.table.Table
import com.melsaro.lib.domain.model.tournament.Tournament

data class SummarySnapshot(
    val rings: List<Ring> = emptyList(),
    val tournaments: List<Tournament> = emptyList()
) : Snapshot {
    /**
     * A summary holds tables only while they are open: the ring tables first, then every
     * tournament's.
     */
    val allOpenTables: List<Table>
        get() = rings.mapNotNull { it.table } + tournaments.flatMap { it.tables ?: emptyList() }
}
