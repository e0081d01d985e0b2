/*
 * Holds the table screen state and finds which ring or tournament owns the active table id.
 * getSummary searches the rings, then each tournament's table list, and getTable narrows that
 * result to the Table itself.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table.model

import com.melsaro.lib.domain.model.common.Summary
import com.melsaro.lib.domain.model.ring.Ring
import com.melsaro.lib.domain.model.table.Table
import com.melsaro.lib.domain.model.tournament.Tournament
import com.melsaro.mobilepoker.app_compose.compose.screen.table.settings.TableUiSettingsState
import kotlinx.coroutines.flow.StateFlow

data class TableUiState(
    val activeTable: Int = -1,
    val rings: List<Ring> = listOf(),
    val tournaments: List<Tournament> = listOf(),
    val settingsState: StateFlow<TableUiSettingsState>,
) {
    /**
     * Rings are checked first, so if an id matched both a ring and a tournament table, the ring is
     * returned. With the default activeTable of -1, the result is null unless some id equals -1.
     */
    fun getSummary(): Summary? {
        ring@ for (r in rings) {
            if (r.details.id == activeTable) {
                return r
            }
        }

        tournament@ for (t in tournaments) {
            // A tournament whose tables is null is skipped, because filtered?.any() is then null
            // rather than true.
            val filtered = t.tables?.filter { it.id == activeTable }
            if (filtered?.any() == true) {
                return t
            }
        }

        return null
    }

    /**
     * The open table with id activeTable: the ring's, or the tournament's table of that id.
     */
    fun getTable(): Table? = when (val summary = getSummary()) {
        is Ring -> summary.table
        is Tournament -> summary.tables?.firstOrNull { it.id == activeTable }
        else -> null
    }
}
