/*
 * Feeds ServerMessage objects straight into WsPlayerMessageHandler over the seeded
 * RecordingRepository and checks the table and player state that results, along with any requests
 * sent. One test passes raw JSON through WsMessageDispatcher to reach the start of a hand. JUnit
 * makes a new instance per test, so each test gets a fresh repository.
 */
package com.melsaro.lib

import com.melsaro.lib.communication.handlers.WsMessageDispatcher
import com.melsaro.lib.communication.handlers.WsPlayerMessageHandler
import com.melsaro.lib.communication.ws.response.data.WsCardData
import com.melsaro.lib.communication.ws.response.data.WsPlayerData
import com.melsaro.lib.communication.ws.response.data.servermsgdata.ServerMessage
import com.melsaro.lib.data.request.ws.WsAutoRebuyRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class WsPlayerMessageHandlerTest {
    private val repository = RecordingRepository()
    private val handler = WsPlayerMessageHandler(repository)

    @Test
    fun bidsSetAmountsAndOnlyActionsMarkThePlayerAsPlayed() {
        // For a small blind, value is the bid, value2 the funds left and value3 the cap; posting a
        // blind leaves playedInThisRound false, while the call below sets it.
        handler.handleBidSmallBlind(ServerMessage(idPlayer = OTHER, idTable = RING_TABLE, value = 50, value2 = 950, value3 = 4))
        repository.player(RING_TABLE, OTHER).run {
            assertEquals(50L, bid)
            assertEquals(950L, funds)
            assertEquals(4L, cap)
            assertFalse(playedInThisRound)
        }
        handler.handleCall(ServerMessage(idPlayer = OTHER, idTable = RING_TABLE, value = 100, value2 = 900))
        assertTrue(repository.player(RING_TABLE, OTHER).playedInThisRound)
    }

    @Test
    fun foldMarksThePlayerAndDealerMovesToOnePlayer() {
        handler.handleFold(ServerMessage(idPlayer = OTHER, idTable = RING_TABLE))
        // Setting ME as dealer must also clear the flag on OTHER.
        handler.handleDealer(ServerMessage(idPlayer = ME, idTable = RING_TABLE))

        assertTrue(repository.player(RING_TABLE, OTHER).fold)
        assertTrue(repository.player(RING_TABLE, ME).isDealer)
        assertFalse(repository.player(RING_TABLE, OTHER).isDealer)
    }

    @Test
    fun turnChangeReadsValuesByIndexAndMissingOnesAsZero() {
        // Indexes 0 to 4 give min bet, max bet, pot, call amount and total bid; 1 at index 6 marks
        // a rebuy and index 7 is the rake; the 99 at index 5 feeds none of the checked fields.
        handler.playerTurnChange(
            ServerMessage(idPlayer = OTHER, idTable = RING_TABLE, values = listOf(10, 20, 30, 40, 50, 99, 1, 7))
        )
        repository.table(RING_TABLE).run {
            assertEquals(OTHER, currentPlayerTurn)
            val turn = playerOnTurn!!
            assertEquals(listOf(10L, 20L, 30L, 40L, 50L, 7L), turn.run {
                listOf(playerMinBet, playerMaxBet, tablePot, callAmount, totalBidAmount, rakeAmount)
            })
            assertTrue(turn.hasRebought)
            assertFalse(turn.isMe)
        }

        // With a single value, missing indexes read as zero, so the max bet is 0 and hasRebought
        // is false; isMe follows idPlayer.
        handler.playerTurnChange(ServerMessage(idPlayer = ME, idTable = RING_TABLE, values = listOf(10)))
        val turn = repository.table(RING_TABLE).playerOnTurn!!
        assertEquals(0L, turn.playerMaxBet)
        assertFalse(turn.hasRebought)
        assertTrue(turn.isMe)
    }

    @Test
    fun handStartAfterAShowdownClearsTheLastHandsCardsFoldAndTurn() {
        handler.handleFold(ServerMessage(idPlayer = ME, idTable = RING_TABLE))
        handler.handleRevealCards(ServerMessage(idPlayer = OTHER, idTable = RING_TABLE, cardDataList = listOf(WsCardData(14, 3), WsCardData(9, 0))))
        handler.playerTurnChange(ServerMessage(idPlayer = OTHER, idTable = RING_TABLE))

        // Type 57 with only an IdTable gives hand 1 and is expected to clear the revealed cards,
        // the fold and the player on turn set above.
        WsMessageDispatcher(repository).dispatch("""{"Type":57,"Data":{"IdTable":1}}""")
        assertNull(repository.player(RING_TABLE, OTHER).cards)
        assertFalse(repository.player(RING_TABLE, ME).fold)
        repository.table(RING_TABLE).run {
            assertNull(playerOnTurn)
            assertEquals(1, handNumber)
        }
    }

    @Test
    fun takingMyOwnSeatSendsAutoRebuyOnlyAtACashGame() {
        // At the tournament table nothing is sent even with cash-game auto-rebuy on; at the ring
        // table WsAutoRebuyRequest(1, 1, 2) goes out and ME is added as a third player.
        repository.autoRebuyStorage.autoRebuyOnOffCashGames = true
        handler.handlePlayerTakeSeat(ServerMessage(idTable = MTT_TABLE, playerData = WsPlayerData(idPlayer = ME)))
        assertTrue(repository.sent.isEmpty())

        handler.handlePlayerTakeSeat(ServerMessage(idTable = RING_TABLE, playerData = WsPlayerData(idPlayer = ME)))
        assertEquals(listOf(WsAutoRebuyRequest(RING_TABLE, 1, 2)), repository.sent)
        assertEquals(3, repository.table(RING_TABLE).players.size)
    }

    @Test
    fun mutedPlayersListResetsEveryPlayer() {
        // The list names only OTHER, so ME has to end unmuted: the list sets every player's flag.
        handler.handleMutedPlayers(ServerMessage(idTable = RING_TABLE, values = listOf(OTHER.toLong())))

        assertTrue(repository.player(RING_TABLE, OTHER).isMuted)
        assertFalse(repository.player(RING_TABLE, ME).isMuted)
    }
}
