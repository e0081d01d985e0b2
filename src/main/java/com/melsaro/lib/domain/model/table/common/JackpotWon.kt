/*
 * Describes a jackpot win: its title, amount, player, animation time and optional list of winners.
 */
package com.melsaro.lib.domain.model.table.common

@ConsistentCopyVisibility
data class JackpotWon internal constructor(
    val title: String,
    val amount: Long,
    val playerId: Int,
    val displayAnimationTime: Long,
    val jackpotWinners: List<JackpotWinner>?
) {

    /**
     * Taken from the wall clock when the object is built, so copy() gets a new time; being outside
     * the constructor, it is left out of equals, hashCode and toString.
     */
    val jackpotReceivedTimeInMillis: Long = System.currentTimeMillis()
}
