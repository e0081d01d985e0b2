package com.melsaro.lib.communication.ws.response.data

import com.melsaro.lib.domain.model.ring.RingDetails
import com.melsaro.lib.domain.model.table.common.TableVariant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A cash table: in the lobby's ring list without players, in the answer to joining it with the
 * players seated there. Variant is a TableVariant value.
 */
@Serializable
data class WsRing(
    @SerialName("IdTable") val idTable: Int = 0,
    @SerialName("Name") val name: String? = null,
    @SerialName("Variant") val variant: Int = 0,
    @SerialName("RunItTwice") val isEnabledR2T: Boolean = false,
    @SerialName("Players") val players: List<WsPlayerData>? = null
) {
    fun toDetails() = RingDetails(id = idTable, variant = TableVariant.from(variant), isEnabledR2T = isEnabledR2T)
}
