package com.melsaro.lib.domain.model.ring

import com.melsaro.lib.domain.model.common.Summary
import com.melsaro.lib.domain.model.table.Table

/**
 * A cash game; table is set while the table is open.
 */
data class Ring(
    val details: RingDetails,
    val table: Table? = null
) : Summary {
    override val isTournament: Boolean = false
}
