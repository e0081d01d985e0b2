/*
 * Currency DTO of the CURRENCIES message, turned into the domain Currency that the dispatcher then
 * formats.
 */
package com.melsaro.lib.communication.ws.response.data

import com.melsaro.lib.domain.model.currency.Currency
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A currency under the keys the Java stack's CurrencyData reads.
 */
@Serializable
data class WsCurrency(
    @SerialName("Id") val id: Int = 0,
    @SerialName("Symbol") val symbol: String? = null,
    @SerialName("SymbolAfter") val addSymbolAfterValue: Boolean = false,
    @SerialName("Multiplier") val multiplier: Int = 1,
    @SerialName("NbDecimalVisible") val numOfDecimal: Int = 0
) {
    /**
     * A missing symbol becomes empty. Shortening and symbol hiding are not set here; they stay at
     * Currency's defaults until the dispatcher's withFormat copies in the skin settings.
     */
    fun toDomain() = Currency(
        id = id,
        symbol = symbol ?: "",
        multiplier = multiplier,
        numOfDecimal = numOfDecimal,
        addSymbolAfterValue = addSymbolAfterValue
    )
}
