/*
 * Immutable value holding a template id, entry fee, player id and table id.
 */
package com.melsaro.lib.domain.model.tournament

data class PlayAgainTournament(
    val templateId: Long,
    val entryFee: Long,
    val playerId: Int,
    val tableId: Int,
)
