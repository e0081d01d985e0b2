/*
 * Wraps a player's list of PlayerSpell entries, which is empty by default.
 */
package com.melsaro.lib.domain.model.table.common.player

data class PlayerBountySpells(
    val spells: List<PlayerSpell> = emptyList()
)
