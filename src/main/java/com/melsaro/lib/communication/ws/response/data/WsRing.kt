package com.melsaro.lib.communication.ws.response.data

import com.melsaro.lib.domain.model.ring.RingDetails
import com.melsaro.lib.domain.model.table.common.TableLimit
import com.melsaro.lib.domain.model.table.common.TableStake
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
    @SerialName("Players") val players: List<WsPlayerData>? = null,
    @SerialName("IdCurrency") val currencyId: Int = 0,
    @SerialName("SmallBlind") val blind: Long = 0,
    @SerialName("Limit") val limit: Int = 0,
    @SerialName("Stake") val stake: Int = 0,
    @SerialName("Private") val isPrivate: Boolean = false
) {
    fun toDetails() = RingDetails(id = idTable, variant = TableVariant.from(variant), isEnabledR2T = isEnabledR2T,
        name = name ?: "", currencyId = currencyId, blind = blind, limit = TableLimit.from(limit),
        stake = TableStake.entries.getOrElse(stake) { TableStake.Micro }, isPrivate = isPrivate)
}
