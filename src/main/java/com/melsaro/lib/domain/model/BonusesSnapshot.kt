/*
 * Holds the player's tournament tickets; the list starts empty.
 */
package com.melsaro.lib.domain.model

import com.melsaro.lib.core.repository.data.Snapshot
import com.melsaro.lib.domain.model.bonuses.Ticket

data class BonusesSnapshot(
    val tickets: List<Ticket> = emptyList()
) : Snapshot
