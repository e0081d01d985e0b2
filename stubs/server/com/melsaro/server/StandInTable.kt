/*
 * A stand-in for the game server, which can't be had: one cash table of GameServer.
 */
package com.melsaro.server

import com.melsaro.lib.communication.ws.request.RequestType
import com.melsaro.lib.communication.ws.response.ResponseType
import com.melsaro.lib.communication.ws.response.data.WsCardData
import com.melsaro.lib.communication.ws.response.data.WsPlayerData
import com.melsaro.lib.communication.ws.response.data.WsRing
import com.melsaro.lib.communication.ws.response.data.servermsgdata.ServerMessage
import com.melsaro.lib.domain.model.table.common.TableVariant
import com.melsaro.lib.domain.model.table.common.player.PlayerStatus
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Not a full poker engine: each hand deals hole cards, posts the blinds and runs one betting round
 * in seat order (fold, check, call, bet or raise by an amount, all-in), then the best high cards
 * take the whole pot. The house player checks or calls. Every change goes out as the server message
 * the client's handlers read: bids carry the player's bid this round as Value and the chips left as
 * Value2.
 */
internal class StandInTable(
    val id: Int,
    private val name: String,
    private val variant: TableVariant,
    private val smallBlind: Long,
    private val buyIn: Long,
    private val events: ScheduledExecutorService,
    private val send: (type: ResponseType, message: ServerMessage, toPlayer: Int?) -> Unit
) {
    private class Seat(val id: Int, val name: String, var chips: Long, val account: GameServer.Account?) {
        var bid = 0L
        var folded = false
        var acted = false
        var autoRebuy = false
        var cards = emptyList<WsCardData>()
    }

    private val seats = mutableListOf<Seat>()
    private var hand = emptyList<Seat>()
    private var turn = -1
    private var dealer = -1
    private var currentBet = 0L

    fun seatHouse(id: Int, name: String, chips: Long) {
        seats += Seat(id, name, chips, null)
    }

    fun toRing(withPlayers: Boolean) =
        WsRing(id, name, variant.value, isEnabledR2T = true, players = if (withPlayers) seats.map { it.data() } else null,
            currencyId = GameServer.CURRENCY_ID, blind = smallBlind)

    /**
     * amount is the buy-in, 0 for the table's own; it comes off the account's balance.
     */
    fun sit(account: GameServer.Account, amount: Long) {
        val chips = if (amount > 0) amount else buyIn
        if (seats.any { it.id == account.id } || chips > account.balance) return
        account.balance -= chips
        account.record(deposit = false, chips, name)
        val seat = Seat(account.id, account.username, chips, account).also { seats += it }
        send(ResponseType.PLAYER_TAKE_SEAT, message(seat).copy(value2 = TIME_BANK_SECONDS, playerData = seat.data()), null)
        startHand()
    }

    /**
     * The chips go back to the account; a player in the hand folds.
     */
    fun leave(account: GameServer.Account) {
        val seat = seats.firstOrNull { it.id == account.id } ?: return
        seats -= seat
        account.balance += seat.chips
        account.record(deposit = true, seat.chips, name)
        send(ResponseType.PLAYER_LEAVE, message(seat), null)
        if (seat in hand && !seat.folded) {
            seat.folded = true
            if (hand[turn] === seat || hand.count { !it.folded } < 2) advance()
        }
    }

    /**
     * choice 1 buys the buy-in again, 2 twice that; anything else (-1 declines) buys nothing.
     */
    fun buyChips(account: GameServer.Account, choice: Long) {
        val seat = seats.firstOrNull { it.id == account.id } ?: return
        if (choice in 1..2) buy(seat, buyIn * choice)
        startHand()
    }

    fun setAutoRebuy(account: GameServer.Account, on: Boolean) {
        seats.firstOrNull { it.id == account.id }?.autoRebuy = on
    }

    /**
     * Only the player on turn acts; a check facing a bet, or a bet of nothing, is ignored.
     */
    fun act(playerId: Int, type: RequestType, amount: Long) {
        val seat = hand.getOrNull(turn)?.takeIf { it.id == playerId } ?: return
        when (type) {
            RequestType.FOLD -> seat.folded = true
            RequestType.CHECK -> if (seat.bid < currentBet) return
            RequestType.CALL -> put(seat, currentBet - seat.bid)
            RequestType.BET, RequestType.RAISE -> if (amount > 0) put(seat, amount) else return
            RequestType.ALL_IN -> put(seat, seat.chips)
            else -> return
        }
        seat.acted = true
        send(ResponseType.valueOf(type.name), message(seat, seat.bid, seat.chips), null)
        advance()
    }

    private fun Seat.data() = WsPlayerData(idPlayer = id, name = name, balance = chips, bid = bid)

    private fun message(seat: Seat, value: Long = 0, value2: Long = 0) =
        ServerMessage(idPlayer = seat.id, idTable = id, value = value, value2 = value2)

    private fun put(seat: Seat, amount: Long) {
        val chips = minOf(amount, seat.chips)
        seat.chips -= chips
        seat.bid += chips
        currentBet = maxOf(currentBet, seat.bid)
    }

    private fun buy(seat: Seat, amount: Long) {
        val account = seat.account ?: return
        if (amount > account.balance) return
        account.balance -= amount
        account.record(deposit = false, amount, name)
        seat.chips += amount
        send(ResponseType.PLAYER_BUY_CHIPS, message(seat, seat.chips), null)
    }

    private fun startHand() {
        val players = seats.filter { it.chips > 0 }
        if (hand.isNotEmpty() || players.size < 2) return
        hand = players
        currentBet = 0
        val perPlayer = if (variant == TableVariant.Omaha) 4 else 2
        val deck = (2..14).flatMap { number -> (0..3).map { suit -> WsCardData(number, suit) } }.shuffled()
        hand.forEachIndexed { index, seat ->
            seat.bid = 0
            seat.folded = false
            seat.acted = false
            seat.cards = deck.subList(index * perPlayer, (index + 1) * perPlayer)
        }
        dealer = (dealer + 1) % hand.size
        send(ResponseType.HAND_START, ServerMessage(idTable = id), null)
        send(ResponseType.DEALER, message(hand[dealer]), null)
        blind(hand[(dealer + 1) % hand.size], smallBlind, ResponseType.BID_SMALL_BLIND)
        blind(hand[(dealer + 2) % hand.size], 2 * smallBlind, ResponseType.BID_BIG_BLIND)
        hand.forEach { send(ResponseType.HIDDEN_CARDS, message(it).copy(cardDataList = it.cards), it.id) }
        turn = (dealer + 2) % hand.size
        advance()
    }

    private fun blind(seat: Seat, amount: Long, type: ResponseType) {
        put(seat, amount)
        send(type, message(seat, seat.bid, seat.chips), null)
    }

    /**
     * Gives the turn to the next player who still has to act, or ends the hand. Values of the turn
     * change: minimum bet, maximum bet, pot, call amount, the player's bid.
     */
    private fun advance() {
        val live = hand.filter { !it.folded }
        val waiting = live.filter { it.chips > 0 && (!it.acted || it.bid < currentBet) }
        if (live.size < 2 || waiting.isEmpty()) return showdown(live)
        turn = (1..hand.size).map { (turn + it) % hand.size }.first { hand[it] in waiting }
        val seat = hand[turn]
        val values = listOf(2 * smallBlind, seat.chips, hand.sumOf { it.bid }, currentBet - seat.bid, seat.bid, 0L, 0L, 0L)
        send(ResponseType.PLAYER_TURN_CHANGE, message(seat, TURN_SECONDS, TURN_SECONDS).copy(values = values), null)
        if (seat.account == null) {
            events.schedule({
                act(seat.id, if (seat.bid < currentBet) RequestType.CALL else RequestType.CHECK, 0)
            }, HOUSE_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * The cards are shown when more than one player is left; every player's chips go out with the
     * Ready status, after an automatic rebuy for an emptied seat that asked for it.
     */
    private fun showdown(live: List<Seat>) {
        if (live.size > 1) live.forEach { send(ResponseType.REVEAL_CARDS, message(it).copy(cardDataList = it.cards), null) }
        live.maxBy { seat -> seat.cards.map { it.number }.sortedDescending().fold(0L) { score, number -> score * 15 + number } }
            .chips += hand.sumOf { it.bid }
        hand.forEach { seat ->
            seat.bid = 0
            if (seat.chips == 0L && seat.autoRebuy) buy(seat, buyIn)
            send(ResponseType.PLAYER_STATUS, message(seat, PlayerStatus.Ready.value.toLong(), seat.chips), null)
        }
        hand = emptyList()
        turn = -1
        events.schedule({ startHand() }, NEXT_HAND_DELAY_MILLIS, TimeUnit.MILLISECONDS)
    }

    private companion object {
        const val TURN_SECONDS = 20L
        const val TIME_BANK_SECONDS = 30L
        const val HOUSE_DELAY_MILLIS = 1000L
        const val NEXT_HAND_DELAY_MILLIS = 3000L
    }
}
