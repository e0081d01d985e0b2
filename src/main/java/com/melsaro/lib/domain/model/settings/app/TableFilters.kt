package com.melsaro.lib.domain.model.settings.app

data class TableFilters(
    val ringFilters: GameFilters? = null,
    val sitNGoFilters: GameFilters? = null,
    val tournamentFilters: GameFilters? = null,
    val spinNGoFilters: GameFilters? = null
)
