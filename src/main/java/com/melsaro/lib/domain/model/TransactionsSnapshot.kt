/*
 * Holds the player's transaction history entries; the list starts empty.
 */
package com.melsaro.lib.domain.model

import com.melsaro.lib.core.repository.data.Snapshot
import com.melsaro.lib.domain.model.transactions.TransactionHistory

data class TransactionsSnapshot(
    val transactions: List<TransactionHistory> = emptyList()
) : Snapshot
