package com.melsaro.lib.domain.model.transactions

/**
 * Represents details about a player transactions.
 */
@ConsistentCopyVisibility
data class TransactionHistory internal constructor(
    /** Transaction timestamp */
    val date: String? = null,
    /** Transaction isDeposit */
    val deposit: Boolean = false,
    /** Transaction amount */
    val amount: Long = 0,
    /** Transaction amount currencyType */
    val currency: Int = 0,
    /** Transaction status */
    val status: Int = 0,
    /** Transaction extra info */
    val extraInfo: String? = null,
    /** Transaction type */
    val type: Int = 0
)
