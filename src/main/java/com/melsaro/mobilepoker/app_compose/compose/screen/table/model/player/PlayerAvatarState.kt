package com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player

import com.melsaro.mobilepoker.R

/**
 * The ring drawn around a player's avatar: by profitability, else by status.
 */
enum class PlayerAvatarState(val avatarResId: Int) {
    Default(R.drawable.avatar_circle_default),
    SitOut(R.drawable.avatar_circle_sit_out),
    Disconnected(R.drawable.avatar_circle_disconnected),
    ProfitabilityLoosing(R.drawable.avatar_circle_loosing),
    ProfitabilityNeutral(R.drawable.avatar_circle_neutral),
    ProfitabilityProfitable(R.drawable.avatar_circle_profitable),
    ProfitabilityShark(R.drawable.avatar_circle_shark),
}
