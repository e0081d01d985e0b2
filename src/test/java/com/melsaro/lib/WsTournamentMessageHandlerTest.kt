/*
 * Drives WsTournamentMessageHandler directly with hand-built ServerMessage and
 * WsTournamentInformation values. It then checks what the handler writes into the repository's
 * mutable summary and notification snapshots, and which requests it hands to the repository. All
 * tests share one RecordingRepository. The tests compare its sent list, in order, against the
 * expected requests. The details helper reads the tournament summary for MTT after the handler has
 * run.
 */
package com.melsaro.lib

import com.melsaro.lib.communication.handlers.WsTournamentMessageHandler
import com.melsaro.lib.communication.ws.response.data.WsTournamentInformation
import com.melsaro.lib.communication.ws.response.data.WsTournamentPlayerData
import com.melsaro.lib.communication.ws.response.data.servermsgdata.ServerMessage
import com.melsaro.lib.core.extensions.findTournamentSummary
import com.melsaro.lib.data.request.ws.WsChangePlayerStatusRequest
import com.melsaro.lib.data.request.ws.WsJoinTableRequest
import com.melsaro.lib.data.request.ws.WsSubscribeMTTViewRequest
import com.melsaro.lib.domain.model.SummarySnapshot
import com.melsaro.lib.domain.model.notification.NotificationType
import com.melsaro.lib.domain.model.table.common.player.PlayerStatus
import com.melsaro.lib.domain.model.tournament.Tournament
import com.melsaro.lib.domain.model.tournament.TournamentDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WsTournamentMessageHandlerTest {
    private val repository = RecordingRepository()
    private val handler = WsTournamentMessageHandler(repository)
    private val mutable = repository.pokerSnapshot.mutable

    /**
     * The !! makes a test fail with a NullPointerException when no summary for MTT exists in the
     * summary snapshot.
     */
    private fun details() = mutable.summarySnapshot.findTournamentSummary(MTT)!!.details

    @Test
    fun blindLevelSetsBlindAnteAndLevel() {
        handler.handleBlindLevel(ServerMessage(idTournament = MTT, value = 3, value2 = 200, value3 = 25))

        // The message's value goes to blindLevel, value2 to blind and value3 to ante: 3, 200 and
        // 25 become blind 200, ante 25 and level 3, read back as Longs.
        assertEquals(listOf(200L, 25L, 3L), details().run { listOf(blind, ante, blindLevel) })
    }

    @Test
    fun myTableAssignmentMovesMeAndSubscribesJoinsAndReadies() {
        // An assignment for another player must leave the sent list empty.
        handler.handleMTTTableAssigned(ServerMessage(idPlayer = OTHER, idTournament = MTT, idTable = MTT_TABLE, value = 3))
        assertTrue(repository.sent.isEmpty())

        handler.handleMTTTableAssigned(ServerMessage(idPlayer = ME, idTournament = MTT, idTable = MTT_TABLE, value = 3))

        assertEquals(listOf(3), mutable.summarySnapshot.findTournamentSummary(MTT)!!.tables!!.map { it.id })
        // The order is asserted: subscribe to the MTT view, join table 3, then mark the player
        // Ready on table 3.
        assertEquals(
            listOf(WsSubscribeMTTViewRequest(MTT), WsJoinTableRequest(3), WsChangePlayerStatusRequest(3, PlayerStatus.Ready.value)),
            repository.sent
        )
        // The assignment also posts an OpenTable notification naming the assigned table.
        assertEquals(3, (mutable.notificationSnapshot.value.type as NotificationType.OpenTable).idTable)
    }

    @Test
    fun informationAddsMyTableWhenNoTablesAreKnownYet() {
        // Seeds a tournament whose tables are unknown, so the handler must build the list from the
        // player's idTable.
        mutable.summarySnapshot.value = SummarySnapshot(tournaments = listOf(Tournament(TournamentDetails(id = MTT))))

        handler.handleTournamentInformation(WsTournamentInformation(MTT, listOf(WsTournamentPlayerData(idPlayer = ME, idTable = 9))))

        assertEquals(listOf(9), mutable.summarySnapshot.findTournamentSummary(MTT)!!.tables!!.map { it.id })
    }

    @Test
    fun endResultNotifiesOnlyMyOwnResult() {
        // A result for another player leaves the notification type at Nothing.
        handler.handleTournamentEndResult(ServerMessage(idPlayer = OTHER, idTournament = MTT, value = 1))
        assertTrue(mutable.notificationSnapshot.value.type is NotificationType.Nothing)

        // value2 carries the money won, 500, which the notification exposes as a Long.
        handler.handleTournamentEndResult(ServerMessage(idPlayer = ME, idTournament = MTT, value = 1, value2 = 500))
        val result = mutable.notificationSnapshot.value.type as NotificationType.TournamentEndResult
        assertEquals("mtt", result.tournamentName)
        assertEquals(500L, result.moneyWon)
    }
}
