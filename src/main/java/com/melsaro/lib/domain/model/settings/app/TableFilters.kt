/*
 * Lobby variant filters for each table type: ring, sit and go, tournament and spin and go, each
 * nullable.
 */
package com.melsaro.lib.domain.model.settings.app

import kotlinx.serialization.Serializable

@Serializable
data class TableFilters(
    val ringFilters: GameFilters? = null,
    val sitNGoFilters: GameFilters? = null,
    val tournamentFilters: GameFilters? = null,
    val spinNGoFilters: GameFilters? = null
)
