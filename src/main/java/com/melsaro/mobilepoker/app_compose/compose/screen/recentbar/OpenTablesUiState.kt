package com.melsaro.mobilepoker.app_compose.compose.screen.recentbar

import com.melsaro.lib.domain.model.table.Table

/**
 * Model holding the data displayed on a RecentBar: a list of
 * open tables, the currently active table and the user's id.
 *
 * OpenTablesHandler exposes the UI state as a flow of this data model.
 */
data class OpenTablesUiState(
    val tables: List<Table> = listOf(),
    val activeTable: Int = -1,
    val myPlayerId: Int = -1,
)
