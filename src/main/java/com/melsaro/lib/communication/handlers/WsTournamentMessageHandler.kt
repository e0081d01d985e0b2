/*
 * Applies tournament WebSocket messages to the shared poker snapshot. Each handler works inside
 * pokerSnapshot.mutable and converts incoming data to domain models, using the current currencies
 * and bonus tickets where needed. Results go into summarySnapshot, either through upsertTournament
 * for whole summaries or through updateTournament for copy-based edits of one tournament found by
 * id. Some handlers also send notifications through notificationSnapshot or send follow-up
 * requests through the repository, such as subscribing to the MTT view and joining an assigned
 * table. Durations sent in seconds become absolute epoch milliseconds, measured from
 * System.currentTimeMillis() when the message is handled.
 */
package com.melsaro.lib.communication.handlers

import com.melsaro.lib.communication.ws.response.data.WsLiveLobbyTournament
import com.melsaro.lib.communication.ws.response.data.WsMysteryBountyPrizeTable
import com.melsaro.lib.communication.ws.response.data.WsTournamentInformation
import com.melsaro.lib.communication.ws.response.data.WsTournamentSummary
import com.melsaro.lib.communication.ws.response.data.WsTournamentSummaryUpdated
import com.melsaro.lib.communication.ws.response.data.servermsgdata.ServerMessage
import com.melsaro.lib.core.extensions.createTableData
import com.melsaro.lib.core.extensions.findTournamentSummary
import com.melsaro.lib.core.extensions.myId
import com.melsaro.lib.core.extensions.sendNotification
import com.melsaro.lib.core.extensions.updateTournament
import com.melsaro.lib.core.extensions.upsertTournament
import com.melsaro.lib.core.repository.RepositoryImpl
import com.melsaro.lib.data.request.ws.WsChangePlayerStatusRequest
import com.melsaro.lib.data.request.ws.WsJoinTableRequest
import com.melsaro.lib.data.request.ws.WsSubscribeMTTViewRequest
import com.melsaro.lib.domain.model.notification.NotificationType
import com.melsaro.lib.domain.model.table.Table
import com.melsaro.lib.domain.model.table.common.player.PlayerStatus
import com.melsaro.lib.domain.model.table.tournament.battleship.BattleshipGame
import com.melsaro.lib.domain.model.tournament.PlayAgainTournament
import com.melsaro.lib.domain.model.tournament.TournamentPlayer
import com.melsaro.lib.domain.model.tournament.TournamentStatus
import com.melsaro.lib.util.parseDate

/**
 * Holds no state of its own besides the snapshot reference, so every handler reads and writes the
 * repository's shared snapshot directly.
 */
class WsTournamentMessageHandler(private val repository: RepositoryImpl) {

    /**
     * Captured once at construction, so all handlers write into the same snapshot instance the
     * repository exposed at that time.
     */
    private val pokerSnapshot = repository.pokerSnapshot

    fun handleSitNGo(tournamentSummaries: List<WsTournamentSummary>) {
        with(pokerSnapshot.mutable) {
            val currencies = currencySnapshot.value.currencies
            val tickets = bonusesSnapshot.value.tickets
            summarySnapshot.upsertTournament(tournamentSummaries.mapNotNull {
                it.toDomain(
                    currencies = currencies, ticket = tickets
                )
            })
        }
    }

    /**
     * Same conversion as handleSitNGo: one currency and ticket read per batch, with summaries that
     * fail conversion skipped.
     */
    fun handleTournaments(tournamentSummaries: List<WsTournamentSummary>) {
        with(pokerSnapshot.mutable) {
            val currencies = currencySnapshot.value.currencies
            val tickets = bonusesSnapshot.value.tickets
            summarySnapshot.upsertTournament(tournamentSummaries.mapNotNull {
                it.toDomain(
                    currencies = currencies, ticket = tickets
                )
            })
        }
    }

    /**
     * Same conversion as the other list handlers, applied to a batch of Spin&Go summaries.
     */
    fun handleSpinNGo(tournamentSummaries: List<WsTournamentSummary>) {
        with(pokerSnapshot.mutable) {
            val currencies = currencySnapshot.value.currencies
            val tickets = bonusesSnapshot.value.tickets
            summarySnapshot.upsertTournament(tournamentSummaries.mapNotNull {
                it.toDomain(
                    currencies = currencies, ticket = tickets
                )
            })
        }
    }

    /**
     * Seeds the tournament with a single placeholder table whose id is the tournament id and whose
     * name falls back to an empty string. handleTournamentInformation later removes that
     * placeholder once the player's real table is known.
     */
    fun handleTournamentOpen(tournamentSummary: WsTournamentSummary) {
        with(pokerSnapshot.mutable) {
            val currencies = currencySnapshot.value.currencies
            val tickets = bonusesSnapshot.value.tickets
            tournamentSummary.toDomain(
                tables = listOf(createTableData(tournamentSummary.id, tournamentSummary.name ?: "")),
                currencies = currencies,
                ticket = tickets
            )?.let {
                summarySnapshot.upsertTournament(it)
            }
            repository.sendRequest(WsSubscribeMTTViewRequest(tournamentSummary.id))
        }
    }

    fun handleLiveLobbyTournament(liveLobbyTournament: WsLiveLobbyTournament) {
        with(pokerSnapshot.mutable) {
            // Taken once so that startsAt, breakStartsAt and nextRotationAt share the same
            // reference instant.
            val now = System.currentTimeMillis()
            // A new tournament is built from the summary carried in the message, while an existing
            // one is looked up by id. If either path yields null, the handler returns without
            // changing anything.
            val tournament = if (liveLobbyTournament.isNewTournament) {
                val currencies = currencySnapshot.value.currencies
                val tickets = bonusesSnapshot.value.tickets
                liveLobbyTournament.tournamentSummaries?.toDomain(currencies = currencies, ticket = tickets)
            } else {
                summarySnapshot.findTournamentSummary(liveLobbyTournament.idTournament)
            } ?: return

            // Offsets in seconds become absolute times. For example, startIn = 120 gives now +
            // 120000 ms. When the message has no embedded summary, totalPrizePool is written as 0,
            // and endsAt is 0 when the end date is missing or fails to parse.
            summarySnapshot.upsertTournament(
                tournament.copy(
                    details = tournament.details.copy(
                        blind = liveLobbyTournament.blind,
                        ante = liveLobbyTournament.ante,
                        status = TournamentStatus.from(liveLobbyTournament.status),
                        startsAt = now + (liveLobbyTournament.startIn * 1000),
                        breakStartsAt = now + (liveLobbyTournament.breakEndIn * 1000),
                        totalPrizePool = liveLobbyTournament.tournamentSummaries?.totalPrizePool ?: 0L,
                        numberOfPlayerRegistered = liveLobbyTournament.nbPlayersRegistered,
                        numberOfPlayerActive = liveLobbyTournament.nbPlayersActive,
                        blindLevel = liveLobbyTournament.blind,
                        nextAnte = liveLobbyTournament.nextAnte,
                        nextBlind = liveLobbyTournament.nextBlind,
                        endsAt = liveLobbyTournament.tournamentDateTimeEnded?.let { parseDate(it)?.time } ?: 0L,
                        fallGuysTotalLevels = liveLobbyTournament.fallGuysTotalLevels,
                        fallGuysCurrentLevel = liveLobbyTournament.fallGuysCurrentLevel,
                        fallGuysNextLevelStartsWith = liveLobbyTournament.fallGuysNextLevelStartsWith,
                        nextRotationAt = now + (liveLobbyTournament.nextRotationIn * 1000)
                    )
                )
            )
        }
    }

    /**
     * Replaces the stored summary only when the message carries one that converts to a domain
     * model; otherwise the snapshot is left as is.
     */
    fun handleTournamentSummaryUpdated(summary: WsTournamentSummaryUpdated) {
        with(pokerSnapshot.mutable) {
            summary.tournamentSummaries?.toDomain(
                currencies = currencySnapshot.value.currencies, ticket = bonusesSnapshot.value.tickets
            )?.let { summarySnapshot.upsertTournament(it) }
        }
    }

    /**
     * Overwrites only the mysteryBounty detail of the tournament with that id and keeps all other
     * fields.
     */
    fun handleMysteryBountyPrizeTable(mysteryBountyPrizeTable: WsMysteryBountyPrizeTable) {
        with(pokerSnapshot.mutable) {
            summarySnapshot.updateTournament(mysteryBountyPrizeTable.idTournament) {
                it.copy(details = it.details.copy(mysteryBounty = mysteryBountyPrizeTable.toDomain()))
            }
        }
    }

    fun handleTournamentInformation(info: WsTournamentInformation) {
        with(pokerSnapshot.mutable) {
            // Registration is inferred solely from whether the current account's id appears in
            // playerDataList, so a null or empty list marks the user as not registered.
            val myId = accountSnapshot.myId()
            val myPlayer = info.playerDataList?.firstOrNull { it.idPlayer == myId }
            val isRegistered = myPlayer != null

            // Server player entries are mapped once into TournamentPlayer values. They are then
            // matched by id against both the table seats and the tournament's player list below; a
            // null list yields an empty list, so nothing is merged.
            val infoPlayers = info.playerDataList?.map {
                TournamentPlayer(
                    name = it.name,
                    playerId = it.idPlayer,
                    nbChips = it.nbChips,
                    tableId = it.idTable,
                    positionEnded = it.positionEnded,
                    endingPrice = it.endingPrice,
                    bounty = it.bounty,
                    bountyEarned = it.bountyEarned,
                    nbRebuy = it.nbRebuy,
                    nbAddOn = it.nbAddOn,
                    isCelebrity = it.isCelebrity,
                    playerBountySpells = it.playerBountySpells?.toDomain(),
                    battleShipsToken = it.battleShipsToken?.toDomain()
                )
            } ?: listOf()

            summarySnapshot.updateTournament(info.idTournament) {
                val tables = it.tables
                // my table is added only when the known tables (none yet when null) don't contain it
                val addMyTable = isRegistered && (tables == null || tables.none { t -> t.id == myPlayer?.idTable })
                // Adding the player's table also drops the placeholder table keyed by the
                // tournament id, created in handleTournamentOpen. The myPlayer let always runs
                // here, because addMyTable requires isRegistered.
                val currentTables = if (addMyTable) {
                    (tables?.toMutableList() ?: mutableListOf()).apply {
                        myPlayer?.let { mp ->
                            add(createTableData(mp.idTable, it.details.name))
                            removeIf { table -> table.id == info.idTournament }
                        }
                    }
                } else {
                    // Kept unchanged, including null, when the user is not registered or their
                    // table is already listed.
                    tables
                }

                // Every table gets a BattleshipGame holding the same board from the message, or a
                // null board when none was sent. Seated players found in infoPlayers take its
                // rebuy, bounty, celebrity, spell and token values, and unmatched players are kept
                // unchanged.
                val finalListTable = currentTables?.map { table ->
                    val battleShipsBoard = BattleshipGame(board = info.battleShipsBoardInfo?.toDomain())
                    table.copy(
                        players = table.players.map { player ->
                            infoPlayers.find { it.playerId == player.id }?.let { ip ->
                                player.copy(
                                    numberOfReBuys = ip.nbRebuy,
                                    bounty = ip.bounty,
                                    bountyEarned = ip.bountyEarned,
                                    isCelebrity = ip.isCelebrity,
                                    spells = ip.playerBountySpells,
                                    battleshipToken = ip.battleShipsToken
                                )
                            } ?: player
                        }.toMutableList(),
                        battleshipGame = battleShipsBoard
                    )
                }
                // A null or empty prizesDataList keeps the previously stored prizes. Only players
                // already in details.players are refreshed, so server players not yet listed are
                // not added. A null table list becomes an empty mutable list.
                it.copy(
                    details = it.details.copy(
                        currentTournament = isRegistered,
                        numberOfPlayerRegistered = info.nbPlayerRegistered,
                        numberOfRebuyUsed = info.nbRebuyUsed,
                        numberOfAddOnUsed = info.nbAddonUsed,
                        prizes = info.prizesDataList?.map { p -> p.toDomain() }
                            ?.takeIf { it.isNotEmpty() }?.toMutableList() ?: it.details.prizes,
                        totalPrizePool = info.totalPrizePool,
                        players = it.details.players?.map { playerData ->
                            infoPlayers.find { it.playerId == playerData.playerId }?.let { tp ->
                                playerData.copy(
                                    name = tp.name,
                                    nbChips = tp.nbChips,
                                    tableId = tp.tableId,
                                    positionEnded = tp.positionEnded,
                                    endingPrice = tp.endingPrice,
                                    playerBountySpells = tp.playerBountySpells
                                )
                            } ?: playerData
                        }
                    ),
                    tables = finalListTable?.toMutableList() ?: mutableListOf()
                )
            }
        }
    }

    fun handleTournamentEndResult(messageResponse: ServerMessage) {
        with(pokerSnapshot.mutable) {
            // The value is narrowed to Int before the check, and a zero value results in no
            // notification.
            val value = messageResponse.value.toInt() // 0 means nothing to process
            val idTournament = messageResponse.idTournament
            // Only the current user's own result produces a notification. If the tournament is not
            // found, name, bounty flag and player count fall back to empty, false and 0, and
            // isBounty is true only for a bounty percentage above zero.
            if (messageResponse.idPlayer == accountSnapshot.myId() && value != 0) {
                val tournament = summarySnapshot.findTournamentSummary(idTournament)
                notificationSnapshot.sendNotification(
                    NotificationType.TournamentEndResult(
                        tournamentName = tournament?.details?.name ?: "",
                        isBounty = (tournament?.details?.amountOfBountyInPercent ?: 0) > 0,
                        numberOfPlayers = tournament?.details?.numberOfPlayerRegistered ?: 0,
                        moneyWon = messageResponse.value2,
                        bountyEarned = messageResponse.playerData?.bountyEarned ?: 0L,
                        playerName = messageResponse.playerData?.name ?: ""
                    )
                )
            }
        }
    }

    /**
     * The message fields map as value2 to blind, value3 to ante and value to blindLevel. The lobby
     * fields are kept unchanged.
     */
    fun handleBlindLevel(messageResponse: ServerMessage) {
        with(pokerSnapshot.mutable) {
            summarySnapshot.updateTournament(messageResponse.idTournament) {
                it.copy(
                    details = it.details.copy(
                        blind = messageResponse.value2,
                        ante = messageResponse.value3,
                        blindLevel = messageResponse.value
                    )
                )
            }
        }
    }

    /**
     * Stores an absolute break time. For example, value3 = 30 gives the current time plus 30000
     * ms.
     */
    fun handleGamePause(messageResponse: ServerMessage) {
        with(pokerSnapshot.mutable) {
            summarySnapshot.updateTournament(messageResponse.idTournament) {
                it.copy(
                    details = it.details.copy(
                        // value3 is in seconds
                        breakStartsAt = messageResponse.value3 * 1000 + System.currentTimeMillis()
                    )
                )
            }
        }
    }

    fun handleMTTTableAssigned(messageResponse: ServerMessage) {
        with(pokerSnapshot.mutable) {
            // Table reassignments for other players are ignored, so only the current user's table
            // list changes.
            val isMe = messageResponse.idPlayer == accountSnapshot.myId()
            if (isMe) {
                // idTable need to be remove from currentTables
                val idTable = messageResponse.idTable
                val tournamentId = messageResponse.idTournament
                // value is the new table id
                val tableId = messageResponse.value.toInt()
                // Cleared inside the update block when the tournament had no table list. In that
                // case the three follow-up requests are skipped, but the OpenTable notification is
                // still sent.
                var reconnectOtherWebsocket = true
                summarySnapshot.updateTournament(tournamentId) {
                    val currentTables =
                        (it.tables?.toMutableList() ?: {
                            reconnectOtherWebsocket = false
                            mutableListOf<Table>()
                        }()).apply {
                            // The old table is removed before the new one is appended, so the new
                            // table ends up last in the list.
                            removeIf { table -> table.id == idTable }
                            add(createTableData(tableId, it.details.name))
                        }
                    it.copy(tables = currentTables)
                }
                if (reconnectOtherWebsocket) {
                    // The order is subscribe to the MTT view, then join the new table, then mark
                    // the player Ready on it.
                    repository.sendRequest(WsSubscribeMTTViewRequest(tournamentId))
                    repository.sendRequest(WsJoinTableRequest(tableId))
                    repository.sendRequest(WsChangePlayerStatusRequest(tableId, PlayerStatus.Ready.value))
                }
                notificationSnapshot.sendNotification(NotificationType.OpenTable(idTable = tableId))
            }
        }
    }

    fun handleSpinNGoMultiplier(messageResponse: ServerMessage) {
        with(pokerSnapshot.mutable) {
            // All tables receive the same possibleMultipliers list, with nulls dropped and values
            // converted to Int. A null values list sets it to null, and a null table list stays
            // null.
            summarySnapshot.updateTournament(messageResponse.idTournament) { t ->
                t.copy(
                    details = t.details.copy(spinNGoMultiplier = messageResponse.value),
                    tables = t.tables?.map {
                        it.copy(
                            possibleMultipliers = messageResponse.values?.filterNotNull()
                                ?.map { i -> i.toInt() }
                        )
                    }?.toMutableList()
                )
            }
        }
    }

    /**
     * Records a play-again offer on the finished tournament so the next Sit&Go registration can
     * use the stored template, entry fee, player and table.
     */
    fun handleAskPlayerRegisterToNextSNGTournament(messageResponse: ServerMessage) {
        with(pokerSnapshot.mutable) {
            summarySnapshot.updateTournament(messageResponse.idTournament) {
                // value is stored as templateId and value2 as entryFee, along with the sender's
                // player and table ids.
                it.copy(
                    details = it.details.copy(
                        playAgain = PlayAgainTournament(
                            templateId = messageResponse.value,
                            entryFee = messageResponse.value2,
                            playerId = messageResponse.idPlayer,
                            tableId = messageResponse.idTable
                        )
                    )
                )
            }
        }
    }

    /**
     * The success flag is true exactly when idTournament equals -1. The same id is passed along as
     * tournamentId.
     */
    fun handleRegisterToNextSNGTournament(messageResponse: ServerMessage) {
        with(pokerSnapshot.mutable) {
            notificationSnapshot.sendNotification(
                NotificationType.PlayAgainRegistration(
                    isSuccess = messageResponse.idTournament == -1,
                    tournamentId = messageResponse.idTournament
                )
            )
        }
    }

    fun handleInfoTournament(messageResponse: ServerMessage) {
        with(pokerSnapshot.mutable) {
            // Nothing to update
        }
    }

    /**
     * The absolute time is computed once before the update, from value3 seconds. For example,
     * value3 = 10 gives the current time plus 10000 ms.
     */
    fun handleGameStart(messageResponse: ServerMessage) {
        with(pokerSnapshot.mutable) {
            // value3 is in seconds
            val nextRoundAt = System.currentTimeMillis() + (messageResponse.value3 * 1000)
            summarySnapshot.updateTournament(messageResponse.idTournament) {
                it.copy(
                    details = it.details.copy(
                        nextRoundAt = nextRoundAt
                    )
                )
            }
        }
    }

}
