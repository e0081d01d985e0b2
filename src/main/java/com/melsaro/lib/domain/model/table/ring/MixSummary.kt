/*
 * Carries a ring table's stakes and rotation counters as plain values; every field has a default,
 * so MixSummary() builds an all-zero summary.
 */
package com.melsaro.lib.domain.model.table.ring

data class MixSummary(
    val tableId: Int = 0,
    val limit: Int = 0,
    val blind: Long = 0,
    val ante: Long = 0,
    val cap: Long = 0,
    val bringIn: Long = 0,
    val type: Long = 0,
    val currentVariant: Int = 0,
    val rotateIndex: Int = 0,
    val rotateEvery: Int = 0,
    val handNumber :Int = 0,
    val numberOfTablesInRotation :Int = 0,
    val isDoubleBoard :Boolean = false
)
