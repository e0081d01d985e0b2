/*
 * Applies player-related server messages to the in-memory table summary. Each public method reads
 * the generic fields of a ServerMessage (idPlayer, idTable, value, value2, value3, values, card
 * lists, playerData) and writes an updated copy of one player or of the table through the
 * updatePlayer, updatePlayers and updateTable helpers on the mutable snapshot. Bid-type messages
 * all pass through the private handleBid, which writes funds, bid and cap and clears disconnection
 * protection. Handlers share state through table fields: needSkipNextHand is set by skip-next-hand
 * and cleared by my own big blind, and isAllInOngoing is set by all-in and cleared at hand start.
 * playerOnTurn is built on turn change and later patched by the card-return and ask-show-card
 * handlers, while ask-show-card and take-seat also send websocket requests through the repository.
 */
package com.melsaro.lib.communication.handlers

import com.melsaro.lib.communication.ws.response.data.servermsgdata.ServerMessage
import com.melsaro.lib.core.extensions.myId
import com.melsaro.lib.core.extensions.toCards
import com.melsaro.lib.core.extensions.sendNotification
import com.melsaro.lib.core.extensions.updatePlayer
import com.melsaro.lib.core.extensions.updatePlayers
import com.melsaro.lib.core.extensions.updateTable
import com.melsaro.lib.core.extensions.findSummaryForTable
import com.melsaro.lib.core.repository.RepositoryImpl
import com.melsaro.lib.data.request.ws.WsAutoRebuyRequest
import com.melsaro.lib.data.request.ws.WsHideCardsRequest
import com.melsaro.lib.domain.model.notification.NotificationType
import com.melsaro.lib.domain.model.table.common.PlayerOnTurn
import com.melsaro.lib.domain.model.table.common.player.Player
import com.melsaro.lib.domain.model.table.common.player.PlayerStatus

internal class WsPlayerMessageHandler(private val repository: RepositoryImpl) {

    /**
     * Taken from the repository once, when the handler is built, so every handler writes to the
     * same snapshot object.
     */
    private val pokerSnapshot = repository.pokerSnapshot

    /**
     * The message value is treated as seconds and stored in milliseconds, with the local clock as
     * the start, so a value of 30 gives a balance of 30000 ms counted from now.
     */
    fun handleUsingTimeBank(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.run {
            summarySnapshot.updatePlayer(
                messageResponse.idPlayer,
                messageResponse.idTable
            ) { player ->
                player.copy(
                    timeBankStartTimeInMillis = System.currentTimeMillis(),
                    timeBankBalanceInMillis = messageResponse.value * 1000L
                )
            }
        }
    }

    /**
     * Folding also drops any running disconnection protection by writing 0, as handleBid and the
     * card handlers below do.
     */
    fun handleFold(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.summarySnapshot.updatePlayer(
            messageResponse.idPlayer,
            messageResponse.idTable
        ) { player ->
            player.copy(
                fold = true,
                disconnectionProtectionTimeUntilInMillis = 0L
            )
        }
    }

    /**
     * Antes, small blinds, rock and straddle bids pass no playedInThisRound, so the player's
     * earlier flag is kept as it was.
     */
    fun handleBidAnte(messageResponse: ServerMessage) {
        handleBid(messageResponse)
    }

    fun handleBidSmallBlind(messageResponse: ServerMessage) {
        handleBid(messageResponse)
    }

    /**
     * The bid is written first; only when the big blind is mine is the table's needSkipNextHand,
     * set by handleSkipNextHand, cleared again.
     */
    fun handleBidBigBlind(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.run {
            handleBid(messageResponse)
            if (messageResponse.idPlayer == accountSnapshot.myId())
                summarySnapshot.updateTable(messageResponse.idTable) { table ->
                    table.copy(needSkipNextHand = false)
                }
        }
    }

    /**
     * Voluntary actions (check, bet, call, raise) mark the player as having played in this round,
     * unlike the forced bids above.
     */
    fun handleCheck(messageResponse: ServerMessage) {
        handleBid(
            messageResponse = messageResponse,
            playedInThisRound = true
        )
    }

    fun handleBet(messageResponse: ServerMessage) {
        handleBid(
            messageResponse = messageResponse,
            playedInThisRound = true
        )
    }

    fun handleCall(messageResponse: ServerMessage) {
        handleBid(
            messageResponse = messageResponse,
            playedInThisRound = true
        )
    }

    fun handleRaise(messageResponse: ServerMessage) {
        handleBid(
            messageResponse = messageResponse,
            playedInThisRound = true
        )
    }

    /**
     * Besides the bid, the table is flagged as all-in; handleHandStart resets the flag to false at
     * the next hand.
     */
    fun handleAllIn(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.run {
            handleBid(messageResponse)
            summarySnapshot.updateTable(messageResponse.idTable) { table ->
                table.copy(isAllInOngoing = true)
            }
        }
    }

    fun handleBidRock(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.run {
            handleBid(messageResponse)
        }
    }

    fun handleBidStraddle(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.run {
            handleBid(messageResponse)
        }
    }

    fun handleDealer(messageResponse: ServerMessage) {
        // The lambda sets isDealer to true only for the matching id and to false for everyone
        // else, so a previous dealer loses the flag when the button moves.
        pokerSnapshot.mutable.summarySnapshot.updatePlayers(messageResponse.idTable) { player ->
            player.copy(isDealer = player.id == messageResponse.idPlayer)
        }
    }

    /**
     * Missing data falls back to zero: a null values list or a too-short one gives 0L for each
     * amount, and hasRebought is true only when index 6 exists and equals 1. For example, values
     * [10, 200, 50] give min bet 10, max bet 200, pot 50, and call, total bid and rake of 0. The
     * turning player also gets playerTurnStarted stamped with the local clock.
     */
    fun playerTurnChange(messageResponse: ServerMessage) {
        /**
         * values:
         *  0 - minimum bet amount
         *  1 - maximum bet amount
         *  2 - pot
         *  3 - call amount
         *  4 - total bid amount
         *  6 - rebuyed already
         *  7 - rakeAmount
         */
        pokerSnapshot.mutable.run {
            summarySnapshot.updateTable(messageResponse.idTable) { table ->
                table.copy(
                    currentPlayerTurn = messageResponse.idPlayer,
                    playerOnTurn = PlayerOnTurn(
                        playerId = messageResponse.idPlayer,
                        timeToTurnInSeconds = messageResponse.value,
                        timerAnimationDuration = messageResponse.value2,
                        extraTimeInSeconds = messageResponse.value3,
                        playerMinBet = messageResponse.values?.getOrElse(0) { 0L } ?: 0L,
                        playerMaxBet = messageResponse.values?.getOrElse(1) { 0L } ?: 0L,
                        tablePot = messageResponse.values?.getOrElse(2) { 0L } ?: 0L,
                        callAmount = messageResponse.values?.getOrElse(3) { 0L } ?: 0L,
                        totalBidAmount = messageResponse.values?.getOrElse(4) { 0L } ?: 0L,
                        rakeAmount = messageResponse.values?.getOrElse(7) { 0L } ?: 0L,
                        hasRebought = messageResponse.values?.getOrElse(6) { 0L } == 1L,
                        isMe = messageResponse.idPlayer == accountSnapshot.myId()
                    ),
                    players = table.players.map {
                        // Only the player whose turn begins is copied; the other entries are kept
                        // as the same objects.
                        if (it.id == messageResponse.idPlayer) {
                            it.copy(
                                playerTurnStarted = System.currentTimeMillis()
                            )
                        } else {
                            it
                        }
                    }.toMutableList()
                )
            }
        }
    }

    /**
     * A new hand: every player starts it clean with value as the cap, the hand number goes up, and
     * the last hand's all-in and turn are gone.
     */
    fun handleHandStart(messageResponse: ServerMessage) {
        // Everything below happens in a single table copy, so the hand counter, player resets and
        // cleared turn fields change together.
        pokerSnapshot.mutable.summarySnapshot.updateTable(messageResponse.idTable) { table ->
            table.copy(
                handNumber = table.handNumber + 1,
                players = table.players.map { it.handStartEnd(messageResponse.value) },
                isAllInOngoing = false,
                currentPlayerTurn = Player.NO_PLAYER_ID,
                playerOnTurn = null
            )
        }
    }

    /**
     * The full card list is preferred, and cardDataList is used only when allCardDataList is null.
     */
    fun handleHiddeCards(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.summarySnapshot.updatePlayer(
            messageResponse.idPlayer,
            messageResponse.idTable
        ) { player ->
            player.copy(
                cards = (
                    messageResponse.allCardDataList ?: messageResponse.cardDataList
                ).toCards(),
                drawR2TCards = messageResponse.cardsR2T.toCards()
            )
        }
    }

    /**
     * Unlike handleHiddeCards, only cardDataList is read here.
     */
    fun handleRevealCards(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.summarySnapshot.updatePlayer(
            messageResponse.idPlayer,
            messageResponse.idTable
        ) { player ->
            player.copy(
                cards = messageResponse.cardDataList.toCards(),
                drawR2TCards = messageResponse.cardsR2T.toCards()
            )
        }
    }

    /**
     * Both card fields become null, not empty lists.
     */
    fun handleDiscardCards(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.summarySnapshot.updatePlayer(
            messageResponse.idPlayer,
            messageResponse.idTable
        ) { player ->
            player.copy(
                cards = null,
                drawR2TCards = null
            )
        }
    }

    /**
     * Funds are replaced outright by value2, while the returned amount in value is subtracted from
     * the running total bid; for example, a total of 300 with value 100 becomes 200.
     */
    fun handleReturnBackMoney(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.summarySnapshot.updatePlayer(
            messageResponse.idPlayer,
            messageResponse.idTable
        ) { player ->
            player.copy(
                funds = messageResponse.value2,
                totalBidAmount = player.totalBidAmount - messageResponse.value
            )
        }
    }

    /**
     * Works like handleDealer: exactly the matching id is flagged as rock, and all others are
     * reset to false.
     */
    fun handleRockPlayer(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.summarySnapshot.updatePlayers(messageResponse.idTable) { player ->
            player.copy(isRock = player.id == messageResponse.idPlayer)
        }
    }

    /**
     * The existing playerOnTurn is patched, not rebuilt, so its timers and bet amounts from the
     * last turn change are kept. If it is null it stays null, and only currentPlayerTurn moves.
     */
    fun handlePlayerTurnCardsReturnChange(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.run {
            summarySnapshot.updateTable(messageResponse.idTable) { table ->
                table.copy(
                    players = table.players.map {
                        if (it.id == messageResponse.idPlayer) {
                            it.copy(
                                disconnectionProtectionTimeUntilInMillis = 0L
                            )
                        } else {
                            it
                        }
                    }.toMutableList(),
                    currentPlayerTurn = messageResponse.idPlayer,
                    playerOnTurn = table.playerOnTurn?.copy(
                        playerId = messageResponse.idPlayer,
                        isMe = messageResponse.idPlayer == accountSnapshot.myId()
                    )
                )
            }
        }
    }

    /**
     * This stays true until handleBidBigBlind sees my own big blind.
     */
    fun handleSkipNextHand(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.summarySnapshot.updateTable(messageResponse.idTable) { table ->
            table.copy(
                needSkipNextHand = true
            )
        }
    }

    /**
     * The auto-muck setting is read once, before the table update. When it is on, a hide-cards
     * request is sent from inside the update lambda using the table's current handNumber, and it
     * is sent even if playerOnTurn is null.
     */
    fun handleAskShowCard(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.run {
            val autoMuckEnabled = accountSnapshot.value.settings.isAutoMuckEnabled
            summarySnapshot.updateTable(messageResponse.idTable) { table ->
                if (autoMuckEnabled) {
                    repository.sendRequest(
                        WsHideCardsRequest(
                            idTable = messageResponse.idTable,
                            handNumber = table.handNumber
                        )
                    )
                }
                // The show-cards button is hidden whenever auto-muck already answered. The
                // deadline is value seconds from now, so a value of 5 puts the stamp 5000 ms
                // ahead.
                table.copy(
                    playerOnTurn = table.playerOnTurn?.copy(
                        showCardsButtonVisible = !autoMuckEnabled,
                        timeToTurnStamp = System.currentTimeMillis() +
                            messageResponse.value * 1000L
                    )
                )
            }
        }
    }

    /**
     * The whole list is replaced by a single entry, so counts from earlier rounds are dropped; for
     * example, value 2 gives [2].
     */
    fun handleReplaceCardsPeriodOver(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.summarySnapshot.updatePlayer(
            messageResponse.idPlayer,
            messageResponse.idTable
        ) { player ->
            player.copy(
                amountOfReplacedCardsPerRound = mutableListOf(
                    messageResponse.value.toInt()
                ),
                disconnectionProtectionTimeUntilInMillis = 0L
            )
        }
    }

    /**
     * A new cap is taken only when value2 is 3 and value3 is positive. With value2 = 3 and value3
     * = 500 the cap becomes 500, and any other combination keeps the player's current cap.
     */
    fun handlePlayerBuyChips(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.run {
            val newCap = when (messageResponse.value2) {
                3L -> messageResponse.value3
                else -> 0L
            }
            summarySnapshot.updatePlayer(
                messageResponse.idPlayer,
                messageResponse.idTable
            ) { player ->
                player.copy(
                    funds = messageResponse.value,
                    cap = if (newCap > 0) {
                        newCap
                    } else {
                        player.cap
                    }
                )
            }
        }
    }

    /**
     * The filter removes every entry with that id, and a table without that player is left
     * unchanged.
     */
    fun handlePlayerLeave(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.summarySnapshot.updateTable(
            messageResponse.idTable
        ) { table ->
            table.copy(
                players = table.players.filter { player -> player.id != messageResponse.idPlayer }
                    .toMutableList()
            )
        }
    }

    /**
     * The status code comes from value, and the funds from value2, in the same copy.
     */
    fun handlePlayerStatus(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.summarySnapshot.updatePlayer(
            messageResponse.idPlayer,
            messageResponse.idTable
        ) { player ->
            player.copy(
                status = PlayerStatus.from(messageResponse.value.toInt()),
                funds = messageResponse.value2
            )
        }
    }

    /**
     * Nothing happens if playerData is null or its conversion yields null. Otherwise the converted
     * player is appended, with a time bank of value2 seconds starting now.
     */
    fun handlePlayerTakeSeat(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.run {
            val myId = accountSnapshot.myId()
            messageResponse.playerData?.toDomain(
                myId,
                baseUrl
            )?.copy(
                timeBankStartTimeInMillis = System.currentTimeMillis(),
                timeBankBalanceInMillis = messageResponse.value2 * 1000L
            )?.run {
                // Inside this run block, this refers to the new player, so this@run is the seated
                // player and isMe is read from it.
                summarySnapshot.updateTable(messageResponse.idTable) { table ->
                    table.copy(players = table.players + this@run)
                }
                // A table without a known summary is treated as a cash game
                val isTournament = summarySnapshot.value
                    .findSummaryForTable(messageResponse.idTable)?.isTournament ?: false
                if (isMe && !isTournament) {
                    repository.sendRequest(
                        WsAutoRebuyRequest(
                            messageResponse.idTable,
                            if (autoRebuyStorage.autoRebuyOnOffCashGames) {
                                autoRebuyStorage.autoRebuyIfChoiceCashGame
                            } else {
                                0
                            },
                            autoRebuyStorage.autoRebuyThenChoiceCashGame
                        )
                    )
                }
            }
        }
    }

    /**
     * Only a positive value asks for sit-out; zero or a negative value clears it.
     */
    fun handlePlayerPrivateData(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.summarySnapshot.updateTable(messageResponse.idTable) { table ->
            table.copy(needSitOut = messageResponse.value > 0)
        }
    }

    /**
     * Table and player data are left untouched; the message only becomes a re-entry notification
     * carrying the table and tournament ids.
     */
    fun handleAskPlayerForReEntry(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.notificationSnapshot.sendNotification(
            NotificationType.AskPlayerForReEntry(
                messageResponse.idTable,
                messageResponse.idTournament
            )
        )
    }

    fun handleMutePlayer(messageResponse: ServerMessage) {
        handleMute(messageResponse = messageResponse, mute = true)
    }

    fun handleUnMutePlayer(messageResponse: ServerMessage) {
        handleMute(messageResponse = messageResponse, mute = false)
    }

    /**
     * Every player's mute flag is rebuilt from the id list, so anyone whose id, widened to Long,
     * is absent is unmuted. A null list unmutes everyone.
     */
    fun handleMutedPlayers(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.summarySnapshot.updatePlayers(
            messageResponse.idTable
        ) { player ->
            player.copy(isMuted = messageResponse.values?.contains(player.id.toLong()) == true)
        }
    }

    /**
     * No value check is made here, unlike handleMute.
     */
    fun handleMutedPlayerJoin(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.summarySnapshot.updatePlayer(
            messageResponse.idPlayer,
            messageResponse.idTable
        ) { player ->
            player.copy(isMuted = true)
        }
    }

    /**
     * handleTipUpgrade and handleTipChange both replace the player's funds with value3.
     */
    fun handleTipUpgrade(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.summarySnapshot.updatePlayer(
            messageResponse.idPlayer,
            messageResponse.idTable
        ) { player ->
            player.copy(funds = messageResponse.value3)
        }
    }

    fun handleTipChange(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.summarySnapshot.updatePlayer(
            messageResponse.idPlayer,
            messageResponse.idTable
        ) { player ->
            player.copy(funds = messageResponse.value3)
        }
    }

    /**
     * Appends the player like handlePlayerTakeSeat does, but without seeding a time bank or
     * sending any auto-rebuy request.
     */
    fun handleInfoPlayer(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.run {
            messageResponse.playerData?.let { playerData ->
                val myId = accountSnapshot.myId()
                summarySnapshot.updateTable(messageResponse.idTable) { table ->
                    table.copy(
                        players = table.players + playerData.toDomain(myId, baseUrl)
                    )
                }
            }
        }
    }

    /**
     * The protection end is an absolute local time, value seconds ahead; for example, 30 gives now
     * plus 30000 ms. Bids, folds and the card handlers reset it to 0.
     */
    fun handleDisconnectionProtectionTime(messageResponse: ServerMessage) {
        pokerSnapshot.mutable.run {
            val endTime = System.currentTimeMillis() +
                messageResponse.value * 1000
            summarySnapshot.updatePlayer(
                messageResponse.idPlayer,
                messageResponse.idTable
            ) { player ->
                player.copy(
                    disconnectionProtectionTimeUntilInMillis = endTime
                )
            }
        }
    }

    /**
     * The flag changes only when value is positive; zero or a negative value leaves the mute state
     * as it was.
     */
    private fun handleMute(messageResponse: ServerMessage, mute: Boolean) {
        pokerSnapshot.mutable.run {
            if (messageResponse.value > 0) {
                summarySnapshot.updatePlayer(
                    messageResponse.idPlayer,
                    messageResponse.idTable
                ) { player ->
                    player.copy(
                        isMuted = mute
                    )
                }
            }
        }
    }

    /**
     * Funds come from value2, the bid from value and the cap from value3, all from the server, not
     * computed locally. A null playedInThisRound keeps the player's existing flag, while true
     * marks a voluntary action.
     */
    private fun handleBid(messageResponse: ServerMessage, playedInThisRound: Boolean? = null) {
        pokerSnapshot.mutable.summarySnapshot.updatePlayer(
            messageResponse.idPlayer,
            messageResponse.idTable
        ) { player ->
            player.copy(
                funds = messageResponse.value2,
                bid = messageResponse.value,
                cap = messageResponse.value3,
                disconnectionProtectionTimeUntilInMillis = 0L,
                playedInThisRound = playedInThisRound ?: player.playedInThisRound
            )
        }
    }
}
