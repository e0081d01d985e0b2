package com.melsaro.lib.domain.model.settings.table

data class TableSettings(
    val cardSortingEnabled: Boolean = false,
    val cardSortType: Int = 0
)
