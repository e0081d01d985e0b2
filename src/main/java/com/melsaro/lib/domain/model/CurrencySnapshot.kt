/*
 * Holds the currencies that amounts are shown in; the list starts empty.
 */
package com.melsaro.lib.domain.model

import com.melsaro.lib.core.repository.data.Snapshot
import com.melsaro.lib.domain.model.currency.Currency

data class CurrencySnapshot(
    val currencies: List<Currency> = emptyList()
) : Snapshot
