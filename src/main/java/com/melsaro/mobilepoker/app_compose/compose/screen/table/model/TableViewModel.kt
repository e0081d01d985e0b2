/*
 * Merges repository snapshots and stored table preferences into two state flows for the table
 * screen. The settings flow is held by reference inside TableUiState, so settings updates do not
 * emit a new uiState. The update methods only write to storage or send server requests, and the
 * new values come back through the collectors started in init. setActiveTable changes uiState,
 * whose own collector finds that table in the summary, sets the per-table flags and restarts the
 * run-it-twice and time bank collectors for it.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table.model

import com.melsaro.lib.communication.ws.request.RequestType
import com.melsaro.lib.data.request.ws.WsSetRunItTwiceRequest
import com.melsaro.lib.data.request.ws.WsTableActionRequest
import com.melsaro.lib.domain.Repository
import com.melsaro.lib.domain.model.CurrencySnapshot
import com.melsaro.lib.domain.model.r2t.Run2TimesState
import com.melsaro.lib.domain.model.ring.Ring
import com.melsaro.lib.domain.model.table.Table
import com.melsaro.lib.domain.model.table.common.TimeBankSetting
import com.melsaro.lib.domain.model.tournament.Tournament
import com.melsaro.mobilepoker.app_compose.app.AppController
import com.melsaro.mobilepoker.app_compose.compose.appmain.media.MediaStorage
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.PlayerCardSort
import com.melsaro.mobilepoker.app_compose.compose.screen.table.settings.TableUiSettingsState
import com.melsaro.mobilepoker.app_compose.repository.viewmodel.RepoViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class TableViewModel(repository: Repository, appController: AppController) :
    RepoViewModel(repository) {

    /**
     * Both storages come from the app controller, so the preferences they hold are shared beyond
     * this view model.
     */
    private val tableStorage: TableStorage = appController.tableStorage
    private val mediaStorage: MediaStorage = appController.mediaStorage
    val currencySnapshot: StateFlow<CurrencySnapshot> = repository.currencySnapshot

    /**
     * The betting panel sends the player's actions at the active table through it.
     */
    val gameRepository: Repository get() = repository

    /**
     * The player's stored chip slider choice, which the betting panel reads when the skin leaves
     * it to the player.
     */
    val chipSliderEnabledFlow: Flow<Boolean> = tableStorage.chipSliderEnabledFlow

    /**
     * Written only by the collectors in init, and reaches readers through
     * TableUiState.settingsState rather than through uiState emissions.
     */
    private val _uiTableSettings: MutableStateFlow<TableUiSettingsState> =
        MutableStateFlow(TableUiSettingsState())
    private val _uiTableState: MutableStateFlow<TableUiState> =
        MutableStateFlow(
            TableUiState(
                settingsState = _uiTableSettings
            )
        )
    val uiState: StateFlow<TableUiState> = _uiTableState
    /**
     * Starts as -1, so the first active table that differs from it runs the table setup in init.
     */
    private var activeTableId = -1

    // The active table's R2T state collector, by table id
    private var r2tJobs = hashMapOf<Int, Job>()
    /**
     * Holds only the active table's time bank collector, and is cancelled before a new one is
     * launched.
     */
    private var timeBankJob: Job? = null

    init {
        // Rings without a table and tournaments whose tables are null are dropped, so the screen
        // and the active-table lookup see only summaries that have tables.
        launch(summarySnapshot) { snapshot ->
            _uiTableState.update {
                it.copy(
                    rings = snapshot.rings.filter { ring -> ring.table != null },
                    tournaments = snapshot.tournaments.filter { tournament -> tournament.tables != null }
                )
            }
        }
        launch(tableStorage.allInConfirmationFlow) { enabled ->
            _uiTableSettings.update { it.copy(allInConfirmationState = enabled) }
        }
        launch(tableStorage.alwaysBringInFlow) { enabled ->
            _uiTableSettings.update { it.copy(alwaysBringInState = enabled) }
        }
        launch(tableStorage.autoPostBigBlindFlow) { enabled ->
            _uiTableSettings.update { it.copy(autoPostBBState = enabled) }
        }
        launch(tableStorage.showStackAsBigBlindRingStatusFlow) { enabled ->
            _uiTableSettings.update { it.copy(ringBBState = enabled) }
        }
        launch(tableStorage.showStackAsBigBlindTournamentStatusFlow) { enabled ->
            _uiTableSettings.update { it.copy(tournamentBBState = enabled) }
        }
        launch(tableStorage.keepScreenOnStatusFlow) { enabled ->
            _uiTableSettings.update { it.copy(keepScreenOnState = enabled) }
        }
        launch(mediaStorage.tableMuteStatusFlow) { enabled ->
            _uiTableSettings.update { it.copy(muteState = enabled) }
        }
        launch(tableStorage.neverRabbitHuntStatusFlow) { enabled ->
            _uiTableSettings.update { it.copy(neverRabbitHuntState = enabled) }
        }
        launch(tableStorage.showEmptySeatStatusFlow) { enabled ->
            _uiTableSettings.update { it.copy(showEmptySeatsState = enabled) }
        }
        // cardSortState is also written from settingsSnapshot, so whichever flow emitted last
        // decides the value.
        launch(tableStorage.playerCardSortTypeFlow) { sortType ->
            _uiTableSettings.update { it.copy(cardSortState = PlayerCardSort.from(sortType)) }
        }
        launch(tableStorage.swipeToChangeTableFlow) { enabled ->
            _uiTableSettings.update { it.copy(swipeTableState = enabled) }
        }
        launch(tableStorage.warnFoldStatusFlow) { enabled ->
            _uiTableSettings.update { it.copy(warnWhenFoldingState = enabled) }
        }
        // A null avatar URL becomes an empty string, and auto muck and jump-to-table come from the
        // account settings the server returns.
        launch(accountSnapshot) { snapshot ->
            _uiTableSettings.update { it.copy(
                avatarUrl = snapshot.details.avatarUrl ?: "",
                username = snapshot.details.username,
                accountStatus = snapshot.details.accountStatus,
                verified = snapshot.details.userVerified,
                autoMuckState = snapshot.settings.isAutoMuckEnabled,
                jumpToTableState = snapshot.settings.isJumpToTableEnabled
            ) }
        }
        launch(settingsSnapshot) { snapshot ->
            _uiTableSettings.update { it.copy(
                shouldShowVerified = snapshot.appSettings.shouldShowVerifiedStatus,
                isCardSortEnabled = snapshot.tableSettings.cardSortingEnabled,
                cardSortState = PlayerCardSort.from(snapshot.tableSettings.cardSortType)
            ) }
        }
        // Runs setup only when the active table id changes, and it returns early without recording
        // the id when the summary or table is missing. For example, setActiveTable(7) before the
        // summary holds table 7 does nothing yet, and a later summary emission that adds table 7
        // re-emits uiState and runs the setup.
        launch(uiState) {
            if (activeTableId != it.activeTable) {
                val summary = it.getSummary() ?: return@launch
                val isTournament = summary.isTournament
                val table: Table
                val isR2T: Boolean
                val isAny7CardStud: Boolean
                if (summary.isTournament) {
                    // The cast follows the isTournament flag, so a summary whose flag is wrong
                    // would throw here.
                    val tournament = summary as Tournament
                    val tables = tournament.tables ?: return@launch
                    // A tournament can hold several tables, so the one whose id matches the active
                    // table is picked.
                    table = tables.firstOrNull { candidate -> candidate.id == it.activeTable } ?: return@launch
                    isR2T = tournament.details.isEnabledR2T
                    isAny7CardStud = tournament.details.variant.isAny7CardStud
                } else {
                    val ring = summary as Ring
                    table = ring.table ?: return@launch
                    isR2T = ring.details.isEnabledR2T
                    isAny7CardStud = ring.details.variant.isAny7CardStud
                }
                // timeBankState first takes the table's default, and the time bank collector below
                // then replaces it with the stored choice, or with this default again when
                // TimeBankSetting.from gives null.
                _uiTableSettings.update { tableState ->
                    tableState.copy(
                        isTournament = isTournament,
                        timeBankState = table.timeBankSetting,
                        isTableR2TEnabled = isR2T,
                        isAlwaysBringInEnabled = isAny7CardStud
                    )
                }
                // Recorded only after a table was found, so a failed lookup is retried on the next
                // uiState emission.
                activeTableId = it.activeTable
                // The previous table's collectors stop, and the active table's start anew, so only
                // they write the shared settings and they emit its stored values, also when
                // switching back to a table seen before.
                r2tJobs.values.forEach { job -> job.cancel() }
                timeBankJob?.cancel()
                // Cancelled jobs for other tables stay in the map, and the entry for this table id
                // is replaced.
                r2tJobs[it.activeTable] = launch(tableStorage.r2tStateFlow(it.activeTable)) { r2tState ->
                    _uiTableSettings.update { it.copy(r2tState = Run2TimesState.fromValue(r2tState)) }
                }
                // The time bank choice is stored per table and account, under the key
                // updateTimeBankState writes.
                timeBankJob = launch(tableStorage.timeBankSettingFlow(it.activeTable, accountSnapshot.value.details.id)) { value ->
                    _uiTableSettings.update { state -> state.copy(timeBankState = TimeBankSetting.from(value) ?: table.timeBankSetting) }
                }
            }
        }
    }

    /**
     * Like the other setters below, this writes only to storage, and the matching settings field
     * changes when the storage flow emits.
     */
    fun updateAllInConfirmationSetting(enabled: Boolean) {
        tableStorage.updateAllInConfirmation(enabled)
    }

    fun updateAlwaysBringInSetting(enabled: Boolean) {
        tableStorage.updateAlwaysBringIn(enabled)
    }

    fun updateAutoPostBBSetting(enabled: Boolean) {
        tableStorage.updateAutoPostBigBlind(enabled)
    }

    fun updateRingBBSetting(enabled: Boolean) {
        tableStorage.updateShowStackAsBigBlindRingStatus(enabled)
    }

    fun updateTournamentBBSetting(enabled: Boolean) {
        tableStorage.updateShowStackAsBigBlindTournamentStatus(enabled)
    }

    fun updateKeepScreenOnSetting(enabled: Boolean) {
        tableStorage.updateKeepScreenOnStatus(enabled)
    }

    fun updateMuteSetting(enabled: Boolean) {
        mediaStorage.updateTableMuteStatus(enabled)
    }

    fun updateNeverRabbitHuntSetting(enabled: Boolean) {
        tableStorage.updateNeverRabbitHuntStatus(enabled)
    }

    fun updateShowEmptySeatsSetting(enabled: Boolean) {
        tableStorage.updateShowEmptySeatStatus(enabled)
    }

    /**
     * Stores the raw value, which the collectors turn back into a PlayerCardSort with
     * PlayerCardSort.from.
     */
    fun updateCardSortState(cardSort: PlayerCardSort) {
        tableStorage.updateCardSortType(cardSort.value)
    }

    fun updateSwipeTableSetting(enabled: Boolean) {
        tableStorage.updateSwipeToChangeTable(enabled)
    }

    fun updateWarnWhenFoldingSetting(enabled: Boolean) {
        tableStorage.updateWarnFoldStatus(enabled)
    }

    /**
     * Uses the account id from the snapshot at call time, matching the key that the time bank
     * collector in init reads for the active table.
     */
    fun updateTimeBankState(tableId: Int, timeBankSetting: TimeBankSetting) {
        val id = accountSnapshot.value.details.id
        tableStorage.updateTimeBankSettings(
            tableId,
            id,
            timeBankSetting.value
        )
    }

    /**
     * Sent to the server, and stored for that table: the shown r2tState comes from
     * tableStorage.r2tStateFlow, since no server message answers it.
     */
    fun updateR2TState(idTable: Int, r2t: Run2TimesState) {
        // The request goes out first, and then the choice is stored locally so that the r2tState
        // collector for that table shows it.
        sendRequest { WsSetRunItTwiceRequest(idTable, r2t) }
        tableStorage.updateR2TState(idTable, r2t.value)
    }

    /**
     * Goes through the server. jumpToTableState changes once accountSnapshot emits the new
     * settings.
     */
    fun updateJumpToTableSetting(enabled: Boolean) {
        sendRequest { updateJumpToTableSettingRequest(enabled) }
    }

    /**
     * autoMuckState is not changed here, and it follows once accountSnapshot emits the updated
     * settings.
     */
    fun changeAutoMuckSetting(enabled: Boolean) {
        sendRequest { changeAutoMuckSettingRequest(enabled) }
    }

    /**
     * The lobby picks the table (OpenTablesHandler) before it opens this screen.
     */
    fun setActiveTable(tableId: Int) {
        // Only changes activeTable, and the uiState collector in init does the rest of the table
        // setup.
        _uiTableState.update { it.copy(activeTable = tableId) }
    }

    fun takeSeat(tableId: Int) {
        // Sends a TAKE_SEAT table action for the given id, and any seat change arrives through the
        // server's snapshots.
        sendRequest { WsTableActionRequest(RequestType.TAKE_SEAT, tableId) }
    }

    fun leaveTable(tableId: Int) {
        // Sends a LEAVE_TABLE table action, and the active table id and its collectors are left as
        // they are.
        sendRequest { WsTableActionRequest(RequestType.LEAVE_TABLE, tableId) }
    }
}
