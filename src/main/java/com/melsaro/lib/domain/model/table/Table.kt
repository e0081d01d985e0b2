/*
 * Holds an immutable snapshot of one table's state: seated players, pots, shared card lists, round
 * status, turn owner, timers, chat, statistics and optional side games. Every property has a
 * default, so callers name only what they know, and changes are made by copying the instance with
 * new values. The constructor is internal, so only code in this module can create a table. The
 * companion object supplies a sentinel id and two ready-made sample tables.
 */
package com.melsaro.lib.domain.model.table

import com.melsaro.lib.domain.model.common.ChatMessage
import com.melsaro.lib.domain.model.table.common.AskQuestion
import com.melsaro.lib.domain.model.table.common.Card
import com.melsaro.lib.domain.model.table.common.DealerTipStatus
import com.melsaro.lib.domain.model.table.common.EmoticonSettings
import com.melsaro.lib.domain.model.table.common.HandStrength
import com.melsaro.lib.domain.model.table.common.JackpotWon
import com.melsaro.lib.domain.model.table.common.PlayerOnTurn
import com.melsaro.lib.domain.model.table.common.PotDetail
import com.melsaro.lib.domain.model.table.common.RabbitHuntingPrize
import com.melsaro.lib.domain.model.table.common.RoundStatus
import com.melsaro.lib.domain.model.table.common.TimeBankSetting
import com.melsaro.lib.domain.model.table.common.TimeBankSettingEnabled
import com.melsaro.lib.domain.model.table.common.antibot.AntiBotQuestion
import com.melsaro.lib.domain.model.table.common.history.TableHistoryEvent
import com.melsaro.lib.domain.model.table.common.player.Player
import com.melsaro.lib.domain.model.table.ring.MixSummary
import com.melsaro.lib.domain.model.table.statistics.PlayerHudStatistic
import com.melsaro.lib.domain.model.table.statistics.PlayerStatistic
import com.melsaro.lib.domain.model.table.tournament.battleship.BattleshipGame
import com.melsaro.lib.domain.model.table.tournament.spell.BountySpellGame

/**
 * The annotation gives the generated copy() the same internal visibility as the constructor, so
 * code outside the module cannot use copy() to build tables either. Defaults describe an empty
 * table: no players, zero amounts, round status WAITING_PLAYERS, currentPlayerTurn set to
 * Player.NO_PLAYER_ID, empty card lists, and null for every nullable property.
 */
@ConsistentCopyVisibility
data class Table internal constructor(
    val id: Int,
    val name: String,
    val handNumber: Int = 0,
    val players: List<Player> = listOf(),
    val potDonation: Long = 0,
    val potDetailsList: List<PotDetail> = listOf(),
    val rabbitHuntingActive: Boolean = false,
    val isHandForHandEnabled: Boolean = false,
    val askForAddon: Boolean = false,
    val askToRebuy: Boolean = false,
    val isStraddle: Boolean = false,
    val pauseDurationInMillis: Long = 0,
    val currentPlayerTurn: Int = Player.NO_PLAYER_ID,
    val previousHandNumber: Int = 0,
    val roundStatus: RoundStatus = RoundStatus.WAITING_PLAYERS,
    val cards: List<Card> = emptyList(),
    val cardsR2T1: List<Card> = emptyList(),
    val cardsR2T2: List<Card> = emptyList(),
    val ringBounty: Long = 0,
    val jackPotPrize: Long = 0,
    val battleshipGame: BattleshipGame? = null,
    val bountySpellGame: BountySpellGame? = null,
    val jackpotWon: JackpotWon? = null,
    val emoticonSettings: EmoticonSettings = EmoticonSettings(),
    val rabbitHuntingPrize: RabbitHuntingPrize? = null,
    val numberOfFreeRabbitHunting: Int = 0,
    val handStrength: HandStrength? = null,
    val secondHandStrength: HandStrength? = null,
    val timeBankSetting: TimeBankSetting = TimeBankSetting.TIME_BANK_ALWAYS,
    val timeBankEnabled: TimeBankSettingEnabled = TimeBankSettingEnabled.TIME_BANK_ENABLED,
    val askQuestion: AskQuestion? = null,
    val chatMessages: List<ChatMessage> = emptyList(),
    val mixSummary: MixSummary? = null,
    val playerHudStats: List<PlayerHudStatistic> = emptyList(),
    val playerStats: List<PlayerStatistic> = emptyList(),
    val dealerTipStatus: DealerTipStatus? = null,
    val antiBotQuestion: AntiBotQuestion? = null,
    val possibleMultipliers: List<Int>? = null,
    val history: List<TableHistoryEvent> = emptyList(),
    val showBigBlind: Boolean = false,
    val isAllInOngoing: Boolean = false,
    val aofChanged: Boolean? = null,
    val playerOnTurn: PlayerOnTurn? = null,
    val needSkipNextHand: Boolean = false,
    val needSitOut: Boolean = false
) {
    companion object {
        /**
         * Sentinel id meaning no table; it differs from both sample ids, 1 and 2.
         */
        const val NO_TABLE_ID = -1

        /**
         * Sample table with three players: Player.dummyPlayer unchanged, a copy with id 2 marked
         * as dealer, and a copy with id 3; both copies have isMe false. Apart from id, name,
         * handNumber, askForAddon and players, each argument here repeats the constructor default.
         * Because they are passed explicitly, changing one of those defaults will not change this
         * sample. The companion builds it on first use and reads Player.dummyPlayer at that
         * moment.
         */
        val dummyTable = Table(
            id = 1,
            name = "Test Table",
            handNumber = 123456,
            askForAddon = true,
            players = listOf(
                Player.dummyPlayer,
                Player.dummyPlayer.copy(id = 2, nickName = "Player2", isMe = false, isDealer = true),
                Player.dummyPlayer.copy(id = 3, nickName = "Player3", isMe = false)
            ),
            potDetailsList = emptyList(),
            potDonation = 0,
            rabbitHuntingActive = false,
            isStraddle = false,
            currentPlayerTurn = Player.NO_PLAYER_ID,
            previousHandNumber = 0,
            roundStatus = RoundStatus.WAITING_PLAYERS,
            cards = emptyList(),
            cardsR2T1 = emptyList(),
            cardsR2T2 = emptyList(),
            ringBounty = 0,
            jackPotPrize = 0,
            emoticonSettings = EmoticonSettings(),
            pauseDurationInMillis = 0,
            rabbitHuntingPrize = null,
            numberOfFreeRabbitHunting = 0,
            timeBankSetting = TimeBankSetting.TIME_BANK_ALWAYS,
            timeBankEnabled = TimeBankSettingEnabled.TIME_BANK_ENABLED,
            chatMessages = emptyList(),
            mixSummary = null,
            isHandForHandEnabled = false,
            playerHudStats = emptyList(),
            playerStats = emptyList(),
            dealerTipStatus = null
        )

        /**
         * Second sample derived from dummyTable, so it shares the same players list.
         * currentPlayerTurn is 2, which matches the dealer copy's id, so the turn belongs to that
         * seat. askForAddon is turned off here, unlike in dummyTable.
         */
        val dummyTable1 = dummyTable.copy(
            id = 2,
            name = "Test Table 1",
            askForAddon = false,
            currentPlayerTurn = 2,
        )
    }
}
