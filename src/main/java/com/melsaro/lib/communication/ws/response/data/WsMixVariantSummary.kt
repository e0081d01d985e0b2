/*
 * Holds the mixed-game table summary as it arrives over the websocket, with JSON keys bound by
 * SerialName, and copies it into the domain MixSummary.
 */
package com.melsaro.lib.communication.ws.response.data

import com.melsaro.lib.domain.model.table.ring.MixSummary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a message that omits a key still decodes. Wire keys differ from
 * the Kotlin names: for example, "NumberOfTableInRotation" fills numberOfTablesInRotation.
 */
@Serializable
data class WsMixVariantSummary(
    @SerialName("IdTable") val tableId: Int = 0,
    @SerialName("Limit") val limit: Int = 0,
    @SerialName("Blind") val blind: Long = 0,
    @SerialName("Ante") val ante: Long = 0,
    @SerialName("Cap") val cap: Long = 0,
    @SerialName("BringIn") val bringIn: Long = 0,
    @SerialName("Type") val type: Long = 0,
    @SerialName("CurrentVariant") val currentVariant: Int = 0,
    @SerialName("RotateIndex") val rotateIndex: Int = 0,
    @SerialName("RotateEvery") val rotateEvery: Int = 0,
    @SerialName("HandNumber") val handNumber: Int = 0,
    @SerialName("NumberOfTableInRotation") val numberOfTablesInRotation: Int = 0,
    @SerialName("OptionDoubleBoard") val isDoubleBoard: Boolean = false,
) {
    /**
     * Copies each field by name with no conversion or checks, so a zero or false that came from a
     * missing key reaches the domain model looking like a real value.
     */
    fun toDomain(): MixSummary {
        return MixSummary(
            tableId = tableId,
            limit = limit,
            blind = blind,
            ante = ante,
            cap = cap,
            bringIn = bringIn,
            type = type,
            currentVariant = currentVariant,
            rotateIndex = rotateIndex,
            rotateEvery = rotateEvery,
            handNumber = handNumber,
            numberOfTablesInRotation = numberOfTablesInRotation,
            isDoubleBoard = isDoubleBoard
        )
    }
}
