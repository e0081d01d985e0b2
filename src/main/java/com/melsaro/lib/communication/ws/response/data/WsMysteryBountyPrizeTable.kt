/*
 * Decodes a mystery bounty tournament's prize table into domain prizes.
 */
package com.melsaro.lib.communication.ws.response.data

import com.melsaro.lib.domain.model.tournament.multiday.MysteryBountyPrize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WsMysteryBountyPrizeTable(
    @SerialName("IdTournament") val idTournament: Int = 0,
    @SerialName("Prizes") val prizes: List<WsMysteryBountyPrize>? = null
) {
    /**
     * A missing Prizes list gives an empty result. Count, percent and prize are passed on as the
     * nullable strings the server sent, without parsing.
     */
    fun toDomain() = prizes.orEmpty().map { MysteryBountyPrize(it.count, it.percent, it.prize) }
}

@Serializable
data class WsMysteryBountyPrize(
    @SerialName("Count") val count: String? = null,
    @SerialName("Percent") val percent: String? = null,
    @SerialName("Prize") val prize: String? = null
)
