package com.melsaro.mobilepoker.app_compose.compose.screen.recentbar

import androidx.lifecycle.viewModelScope
import com.melsaro.mobilepoker.app_compose.compose.appmain.main.MainViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Default implementation of OpenTablesHandler based on data from MainViewModel.
 *
 * The actual tables and account details are managed in MainViewModel
 * and exposed as Flows. This handler collects them into a single ui state.
 * @param mainViewModel ViewModel holding MainViewModel flows for filling ui state.
 */
class OpenTablesHandlerImpl(mainViewModel: MainViewModel) : OpenTablesHandler {
    private val _uiOpenTablesState = MutableStateFlow(OpenTablesUiState())
    override val openTablesUiState: StateFlow<OpenTablesUiState> = _uiOpenTablesState
    /**
     * Atomic update keeps the two collectors and selection from overwriting each other's fields.
     */
    override fun onTableSelected(tableId: Int) = _uiOpenTablesState
        .update { it.copy(activeTable = tableId) }

    init {
        // Collectors run in the MainViewModel's scope, so they stop only when that ViewModel is
        // cleared.
        mainViewModel.viewModelScope.launch {
            mainViewModel.openTables
                .collect { list -> _uiOpenTablesState.update { it.copy(tables = list) } }
        }
        // Null account details are skipped, so myPlayerId keeps the previous id, or -1 before any
        // details arrive.
        mainViewModel.viewModelScope.launch {
            mainViewModel.accountDetails
                .collect { details -> details?.let { _uiOpenTablesState.update { it.copy(myPlayerId = details.id) } } }
        }
    }
}
