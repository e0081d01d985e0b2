/*
 * Holds one seat's state at a table as an immutable value: identity, cards, chips, bets, flags,
 * timers and bounty data. Updates are made by copying, and handStartEnd gives the copy used to
 * clear per-hand betting state. The companion object holds a constant id of -1 and two sample
 * players.
 */
package com.melsaro.lib.domain.model.table.common.player

import com.melsaro.lib.domain.model.table.common.Card

/**
 * With this annotation, the generated copy is internal like the constructor, so only code in this
 * module can create or copy a Player.
 */
@ConsistentCopyVisibility
data class Player internal constructor(
    val id: Int,
    val nickName: String,
    val fullName: String,
    val isMe: Boolean,
    val countryImageUrl: String,
    val avatarImageUrl: String,
    val status: PlayerStatus,
    val cards: List<Card>?,
    val drawR2TCards: List<Card>? = null,
    val funds: Long,
    val fold: Boolean,
    val bid: Long,
    val isDealer: Boolean,
    val isCelebrity: Boolean,
    val totalBidAmount: Long,
    val numberOfReBuys: Int,
    val bounty: Long,
    val bountyEarned: Long,
    val postedStraddle: Boolean = false,
    val canLeaveTable: Boolean = true,
    val isCallTimeActive: Boolean = false,
    val hasCallTimeExpired: Boolean = false,
    val isRock: Boolean = false,
    val rank: Int,
    val profitability: PlayerProfitability,
    val age: PlayerAge,
    val cap: Long,
    val isProPlayer: Boolean,
    val amountOfReplacedCardsPerRound: List<Int>? = null,
    val disconnectionProtectionTimeUntilInMillis: Long = 0L,
    val battleshipToken: MysteryBountyToken? = null,
    val spells: PlayerBountySpells? = null,
    val timeBankStartTimeInMillis: Long = 0L,
    val timeBankBalanceInMillis: Long = 0L,
    val isMuted: Boolean = false,
    val playedInThisRound: Boolean = false,
    val buyChipsUntilMillis: Long = 0L,
    val playerTurnStarted: Long = 0L,
) {
    /**
     * Clears only the per-hand fields and sets the new cap. Funds, status, bounty, timers and
     * drawR2TCards carry over unchanged. Cards becomes null, while the replaced-card counts become
     * an empty list.
     */
    fun handStartEnd(cap: Long): Player {
        return this.copy(
            cards = null,
            fold = false,
            bid = 0,
            isDealer = false,
            totalBidAmount = 0,
            cap = cap,
            amountOfReplacedCardsPerRound = emptyList(),
        )
    }

    companion object {
        /**
         * The sample players use ids 1 and 2, so this constant does not clash with them.
         */
        const val NO_PLAYER_ID = -1
        /**
         * Dealer with seven cards, all built with isStarted set, a posted straddle and muted set,
         * so many of the flags are filled in.
         */
        val dummyPlayer =
            Player(
                id = 1, nickName = "Player1 long nickname", fullName = "Player One", isMe = false,
                countryImageUrl = "https://www.countryflags.com/wp-content/uploads/italy-flag-png-large.png",
                avatarImageUrl = "",
                status = PlayerStatus.Ready,
                cards = listOf(
                    Card(2, 1, isStarted = true),
                    Card(3, 2, isStarted = true),
                    Card(4, 2, isStarted = true),
                    Card(5, 0, isStarted = true),
                    Card(6, 1, isStarted = true),
                    Card(7, 3, isStarted = true),
                    Card(7, 0, isStarted = true)
                ),
                funds = 10000, fold = false, bid = 100, isDealer = true, isCelebrity = false,
                totalBidAmount = 100, numberOfReBuys = 0, bounty = 1000, bountyEarned = 0,
                isProPlayer = true, rank = 1, profitability = PlayerProfitability.Profitable, age = PlayerAge.Rank2,
                cap = 0, postedStraddle = true, isMuted = true
            )
        /**
         * Built by copying the first sample player, so fields not listed here, such as status,
         * postedStraddle, isMuted and cap, carry over. Its six cards use Card's default for
         * isStarted, and isMe is true, unlike the first player.
         */
        val dummyPlayer2 = dummyPlayer.copy(
            id = 2, nickName = "Player2", fullName = "Player Two", isMe = true,
            funds = 10000, fold = false, bid = 100, isDealer = false,
            isCelebrity = true, totalBidAmount = 100, numberOfReBuys = 0, bounty = 1000, bountyEarned = 0,
            cards = listOf(
                Card(2, 1),
                Card(3, 2),
                Card(4, 2),
                Card(5, 0),
                Card(6, 1),
                Card(7, 3),
            ),
            rank = 1, profitability = PlayerProfitability.NoProfitability,
            age = PlayerAge.Rank2, isProPlayer = true,
        )
    }
}
