/*
 * Carries a question sent for a table or tournament, with its answer id, time to answer, the two
 * button texts and a display mode.
 */
package com.melsaro.lib.domain.model.table.common

@ConsistentCopyVisibility
data class AskQuestion internal constructor(
        val questionType: Int,
        val tableId: Int,
        val tournamentId: Int,
        val text: String,
        val answerId: Int,
        val timeForAnswer: Int,
        val yesText: String,
        val noText: String,
        val displayMode: String)
