package com.melsaro.lib.domain.model.ring

import com.melsaro.lib.domain.model.table.common.TableVariant

/**
 * id is the ring table's id.
 */
data class RingDetails(
    val id: Int,
    val variant: TableVariant = TableVariant.TexasHoldem,
    val isEnabledR2T: Boolean = false
)
