/*
 * Immutable value tying a level number and start value to a table variant and limit.
 */
package com.melsaro.lib.domain.model.tournament

import com.melsaro.lib.domain.model.table.common.TableLimit
import com.melsaro.lib.domain.model.table.common.TableVariant

data class FallGuysLevel(
    val levelNumber: Int,
    val startWith: Int,
    val variant: TableVariant,
    val limit: TableLimit,
)
