/*
 * Holds one serialized spell record, with defaults for absent JSON keys, and maps it to the domain
 * PlayerSpell.
 */
package com.melsaro.lib.communication.ws.response.data

import com.melsaro.lib.domain.model.table.common.player.PlayerSpell
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WsPlayerSpell(
    @SerialName("SpellVariant")
    val spellVariant: Int = 0,
    @SerialName("Status")
    val status: Int = 0,
    @SerialName("UseSpellAgainst")
    val useSpellAgainst: List<Int>? = null
) {
    /**
     * A missing or null UseSpellAgainst becomes an empty list, so PlayerSpell never receives null.
     */
    fun toDomain() = PlayerSpell(spellVariant, status, useSpellAgainst.orEmpty())
}
