package com.melsaro.lib.domain.model.table.common.player

/**
 * value is the code the server sends and the one WsChangePlayerStatusRequest carries; an unknown
 * code reads as Ready.
 */
enum class PlayerStatus(val value: Int) {
    Ready(0),
    SitOut(1),
    SitOutNextHand(2),
    SitOutNextBB(3),
    LeaveSeat(4),
    LeftNextHand(5),
    Disconnected(6),
    Cashier(7);

    companion object {
        fun from(value: Int): PlayerStatus = entries.firstOrNull { it.value == value } ?: Ready
    }
}
