/*
 * Holds dealer tip data: an image URL and three amounts, defaulting to empty and zero.
 */
package com.melsaro.lib.domain.model.table.common

@ConsistentCopyVisibility
data class DealerTipStatus internal constructor(
    val imageUrl: String = "",
    val value: Long = 0,
    val upgradeDealerTipAmount: Long = 0,
    val changeDealerTipAmount: Long = 0
)
