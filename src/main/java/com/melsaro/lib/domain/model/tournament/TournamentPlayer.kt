/*
 * Immutable record of one tournament player's chips, table, finish, prize, bounties, rebuy and
 * add-on counts, plus optional bounty spells and token.
 */
package com.melsaro.lib.domain.model.tournament

import com.melsaro.lib.domain.model.table.common.player.MysteryBountyToken
import com.melsaro.lib.domain.model.table.common.player.PlayerBountySpells

/**
 * This annotation makes copy() internal like the constructor, so only this module can create
 * instances.
 */
@ConsistentCopyVisibility
data class TournamentPlayer internal constructor(
    val name: String? = null,
    val playerId: Int = 0,
    val nbChips: Long = 0,
    val tableId: Int = 0,
    val positionEnded: Int = 0,
    val endingPrice: Long = 0,
    val bounty: Long = 0,
    val bountyEarned: Long = 0,
    val nbRebuy: Int = 0,
    val nbAddOn: Int = 0,
    val isCelebrity: Boolean = false,
    val playerBountySpells: PlayerBountySpells? = null,
    val battleShipsToken: MysteryBountyToken? = null
)
