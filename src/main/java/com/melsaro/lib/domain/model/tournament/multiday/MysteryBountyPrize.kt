/*
 * Holds a mystery bounty prize's count, percent and prize as nullable text.
 */
package com.melsaro.lib.domain.model.tournament.multiday

@ConsistentCopyVisibility
data class MysteryBountyPrize internal constructor(
    val count: String?,
    val percent: String?,
    val prize: String?
)
