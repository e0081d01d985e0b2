package com.melsaro.lib.domain.model.ring

import com.melsaro.lib.domain.model.table.common.TableLimit
import com.melsaro.lib.domain.model.table.common.TableStake
import com.melsaro.lib.domain.model.table.common.TableVariant

/**
 * id is the ring table's id; blind is the small blind in units of the currency currencyId.
 */
data class RingDetails(
    val id: Int,
    val variant: TableVariant = TableVariant.TexasHoldem,
    val isEnabledR2T: Boolean = false,
    val name: String = "",
    val currencyId: Int = 0,
    val blind: Long = 0,
    val limit: TableLimit = TableLimit.NoLimit,
    val stake: TableStake = TableStake.Micro,
    val isPrivate: Boolean = false
)
