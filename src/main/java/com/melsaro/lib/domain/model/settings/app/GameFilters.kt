package com.melsaro.lib.domain.model.settings.app

import com.melsaro.lib.domain.model.table.common.TableVariant
import kotlinx.serialization.Serializable

/**
 * The variants offered in the lobby filter for one table type, by group.
 */
@Serializable
data class GameFilters(
    val holdemVariants: List<TableVariant> = emptyList(),
    val omahaVariants: List<TableVariant> = emptyList(),
    val otherGameFilter: List<TableVariant> = emptyList()
)
