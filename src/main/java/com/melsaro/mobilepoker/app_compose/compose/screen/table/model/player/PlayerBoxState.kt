package com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player

import com.melsaro.mobilepoker.R

/**
 * The seat's box image for each state of its player.
 */
enum class PlayerBoxState(val boxResId: Int) {
    Default(R.drawable.player_box_default),
    SeatOut(R.drawable.player_box_sit_out),
    Disconnected(R.drawable.player_box_disconnected),
    TakeSeat(R.drawable.player_box_take_seat),
}
