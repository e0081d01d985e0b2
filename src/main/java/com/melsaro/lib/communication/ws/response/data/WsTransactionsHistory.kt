/*
 * Holds one serialized transaction record whose absent JSON keys fall back to false, zero or null,
 * and maps it to TransactionHistory field for field.
 */
package com.melsaro.lib.communication.ws.response.data

import com.melsaro.lib.domain.model.transactions.TransactionHistory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WsTransactionsHistory(
    @SerialName("Date")
    val date: String? = null,
    @SerialName("Deposit")
    val deposit: Boolean = false,
    @SerialName("Amount")
    val amount: Long = 0,
    @SerialName("Currency")
    val currency: Int = 0,
    @SerialName("Status")
    val status: Int = 0,
    @SerialName("ExtraInfo")
    val extraInfo: String? = null,
    @SerialName("Type")
    val type: Int = 0
) {
    /**
     * Arguments are passed by position, so their order must follow TransactionHistory's
     * constructor; swapping two Int fields would still compile.
     */
    fun toDomain() = TransactionHistory(
        date, deposit, amount, currency, status, extraInfo, type
    )
}
