package com.melsaro.lib.domain.model.settings.table

data class TableSettings(
    val cardSortingEnabled: Boolean = false,
    val cardSortType: Int = 0,
    val bidKeyboardEnabled: Boolean = false,
    /**
     * The betting panel's chip slider: 0 off, 1 on, 2 the player's stored choice (SettingsData's
     * ChipSliderMode in that order).
     */
    val chipSliderMode: Int = 0
)
