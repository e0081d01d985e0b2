/*
 * Edits tables inside a MutableStateFlow of SummarySnapshot, where a table sits either as a ring
 * summary's single table or in a tournament's table list. The player and table updaters first find
 * the owning summary with findSummaryForTable. They then hand a Table transform to updateRingTable
 * or updateTournamentTable. These updaters return early when the table id is unknown. findAnyTable
 * and tableExists only read the current value.
 */
package com.melsaro.lib.core.extensions

import com.melsaro.lib.domain.model.SummarySnapshot
import com.melsaro.lib.domain.model.common.Summary
import com.melsaro.lib.domain.model.table.Table
import com.melsaro.lib.domain.model.table.common.player.Player
import com.melsaro.lib.domain.model.tournament.Tournament
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun createTableData(
    id: Int,
    name: String,
): Table = Table(id = id, name = name)


/* ---------------------------  Updaters  --------------------------- */

fun MutableStateFlow<SummarySnapshot>.updatePlayers(
    tableId: Int,
    block: (Player) -> Player,
) {
    // Applies block to every player of the matched table and rebuilds the players as a new
    // MutableList.
    val transform: (Table) -> Table = { t -> t.copy(players = t.players.map(block).toMutableList()) }
    val summary = value.findSummaryForTable(tableId) ?: return
    if (summary.isTournament) {
        // The cast relies on isTournament being true only for a Tournament; otherwise it throws
        // ClassCastException.
        updateTournamentTable((summary as Tournament).details.id, tableId, transform)
    } else {
        updateRingTable(tableId, transform)
    }
}

fun MutableStateFlow<SummarySnapshot>.updatePlayer(
    playerId: Int,
    tableId: Int,
    block: (Player) -> Player,
) {
    // Players with any other id pass through unchanged, so a playerId that is not at the table
    // still copies the table but leaves its players as they were.
    val perPlayer: (Player) -> Player = { p -> if (p.id == playerId) block(p) else p }
    val transform: (Table) -> Table = { t -> t.copy(players = t.players.map(perPlayer).toMutableList()) }
    val summary = value.findSummaryForTable(tableId) ?: return
    if (summary.isTournament) {
        updateTournamentTable((summary as Tournament).details.id, tableId, transform)
    } else {
        updateRingTable(tableId, transform)
    }
}

fun MutableStateFlow<SummarySnapshot>.updateTable(
    tableId: Int,
    block: (Table) -> Table,
) {
    val summary = value.findSummaryForTable(tableId) ?: return
    if (summary.isTournament) {
        updateTournamentTable((summary as Tournament).details.id, tableId, block)
    } else {
        updateRingTable(tableId, block)
    }
}


fun MutableStateFlow<SummarySnapshot>.tableExists(tableId: Int): Boolean {
    return value.findAnyTable(tableId) != null
}

// Rings are searched first, then tournaments containing the table.
fun SummarySnapshot.findSummaryForTable(tableId: Int): Summary? =
    rings.firstOrNull { it.table?.id == tableId } ?: tournaments.firstOrNull { it.tables?.any { table -> table.id == tableId } == true }

fun SummarySnapshot.findAnyTable(tableId: Int): Table? {
    val ringTable = rings.firstOrNull { it.table?.id == tableId }?.table
    if (ringTable != null) return ringTable
    // Tournaments whose tables are null add nothing here; if an id appears more than once, the
    // earliest tournament in list order wins.
    val tournamentTables = tournaments.flatMap { it.tables ?: emptyList() }
    return tournamentTables.firstOrNull { it.id == tableId }
}

/**
 * Only the ring whose table has this id changes.
 */
fun MutableStateFlow<SummarySnapshot>.updateRingTable(
    tableId: Int,
    block: (Table) -> Table,
) {
    // update reruns this lambda if another writer changes the value in the meantime, so block may
    // run more than once.
    update { snapshot ->
        snapshot.copy(rings = snapshot.rings.map { ring ->
            val table = ring.table
            // Rings with a null table are left as they are, and every ring whose table has this id
            // is transformed.
            if (table?.id == tableId) ring.copy(table = block(table)) else ring
        })
    }
}

fun MutableStateFlow<SummarySnapshot>.updateTournamentTable(
    tournamentId: Int,
    tableId: Int,
    block: (Table) -> Table,
) {
    // A tournament whose tables list is null keeps null, and tables with other ids are kept as
    // they are.
    updateTournament(tournamentId) { tournament ->
        tournament.copy(tables = tournament.tables?.map { if (it.id == tableId) block(it) else it })
    }
}
