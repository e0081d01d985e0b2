package com.melsaro.lib.domain.model.table.common

/**
 * Turn data of the player on turn. Times are in seconds, amounts in currency units;
 * timeToTurnStamp is the absolute end of the show-cards choice in milliseconds.
 */
data class PlayerOnTurn(
    val playerId: Int,
    val timeToTurnInSeconds: Long = 0,
    val timerAnimationDuration: Long = 0,
    val extraTimeInSeconds: Long = 0,
    val playerMinBet: Long = 0,
    val playerMaxBet: Long = 0,
    val tablePot: Long = 0,
    val callAmount: Long = 0,
    val totalBidAmount: Long = 0,
    val rakeAmount: Long = 0,
    val hasRebought: Boolean = false,
    val isMe: Boolean = false,
    val showCardsButtonVisible: Boolean = false,
    val timeToTurnStamp: Long = 0
)
