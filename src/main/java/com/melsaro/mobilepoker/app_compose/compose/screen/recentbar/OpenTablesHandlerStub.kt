/*
 * Serves a fixed UI state of two dummy tables, with the first one active and the user taken as its
 * second player, so table selection never changes what is shown.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.recentbar

import com.melsaro.lib.domain.model.table.Table
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Simple implementation of OpenTablesHandler serving fixed dummy data.
 */
class OpenTablesHandlerStub : OpenTablesHandler {
    /**
     * The getter builds a new flow on each read, so every caller gets its own flow holding equal
     * values.
     */
    override val openTablesUiState: StateFlow<OpenTablesUiState>
        get() = MutableStateFlow(
            OpenTablesUiState(
                tables = listOf(Table.dummyTable, Table.dummyTable1),
                activeTable = Table.dummyTable.id,
                myPlayerId = Table.dummyTable.players[1].id,

            )
        )

    /**
     * Does nothing, so activeTable always stays at the first dummy table's id.
     */
    override fun onTableSelected(tableId: Int) {
    }
}
