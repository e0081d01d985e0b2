package com.melsaro.mobilepoker.app_compose.compose.screen.recentbar

import kotlinx.coroutines.flow.StateFlow

/**
 * Feeds a RecentBar: the open tables with the active one, and the user's choice of table.
 */
interface OpenTablesHandler {
    val openTablesUiState: StateFlow<OpenTablesUiState>

    fun onTableSelected(tableId: Int)
}
