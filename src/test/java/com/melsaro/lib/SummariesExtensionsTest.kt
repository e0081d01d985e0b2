/*
 * Checks the summary-snapshot extensions on the seeded fixture: updatePlayer changes just one
 * player, on ring and tournament tables alike, and updateTable with an unknown id leaves the
 * snapshot as it was.
 */
package com.melsaro.lib

import com.melsaro.lib.core.extensions.updatePlayer
import com.melsaro.lib.core.extensions.updateTable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class SummariesExtensionsTest {
    private val repository = RecordingRepository()
    private val summaries = repository.pokerSnapshot.mutable.summarySnapshot

    @Test
    fun updatePlayerChangesOnlyThatPlayerOnRingAndTournamentTables() {
        summaries.updatePlayer(OTHER, RING_TABLE) { it.copy(funds = 5) }
        summaries.updatePlayer(OTHER, MTT_TABLE) { it.copy(funds = 6) }

        assertEquals(5L, repository.player(RING_TABLE, OTHER).funds)
        assertEquals(6L, repository.player(MTT_TABLE, OTHER).funds)
        assertEquals(10000L, repository.player(RING_TABLE, ME).funds)
    }

    @Test
    fun unknownTableLeavesTheSnapshotAsItWas() {
        val before = summaries.value
        // The lambda throws if it runs, so the test also shows it is not called for id 99;
        // assertSame requires the very same snapshot object.
        summaries.updateTable(99) { error("no table 99") }
        assertSame(before, summaries.value)
    }
}
