package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.filters

import com.melsaro.mobilepoker.R

/**
 * The groups of the lobby filters, in the order they are shown.
 */
enum class ParentType(val id: Int, val titleResId: Int) {
    GameType(0, R.string.filter_game_type),
    LimitType(1, R.string.filter_limit),
    SpeedType(2, R.string.filter_speed),
    StakeType(3, R.string.filter_stakes),
    PrivacyType(4, R.string.filter_privacy),
}
