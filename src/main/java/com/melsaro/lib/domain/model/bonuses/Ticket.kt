package com.melsaro.lib.domain.model.bonuses

/**
 * A tournament ticket the player holds, good for the tournament with tournamentId.
 */
data class Ticket(
    val id: Int,
    val tournamentId: Int
)
