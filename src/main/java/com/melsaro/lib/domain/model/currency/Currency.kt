package com.melsaro.lib.domain.model.currency

/**
 * Amounts are whole units of 1/multiplier: with multiplier 100, 10000 shows as 100.
 */
data class Currency(
    val id: Int,
    val symbol: String,
    val multiplier: Int = 1,
    val numOfDecimal: Int = 0,
    val shortenNumbers: Boolean = false,
    val hideSymbol: Boolean = false,
    val addSymbolAfterValue: Boolean = false
) {
    companion object {
        val dummyCurrency = Currency(id = 1, symbol = "$", multiplier = 100, numOfDecimal = 2)
    }
}
