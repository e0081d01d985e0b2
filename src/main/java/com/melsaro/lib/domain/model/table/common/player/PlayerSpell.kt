/*
 * Holds two ints and an int list, compared field by field as a data class.
 */
package com.melsaro.lib.domain.model.table.common.player

data class PlayerSpell(
    val spellVariant: Int,
    val status: Int,
    val useSpellAgainst: List<Int>
)
