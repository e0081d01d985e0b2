/*
 * Links a player id to a strength value and a card list that may be null.
 */
package com.melsaro.lib.domain.model.table.common

@ConsistentCopyVisibility
data class HandStrength internal constructor(val playerId: Int,
                        val value: Int,
                        val cards: List<Card>?)
