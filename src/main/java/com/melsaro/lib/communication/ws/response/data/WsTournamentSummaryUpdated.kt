/*
 * Decodes a tournament summary update; a missing TournamentSummaries key leaves the summary null.
 */
package com.melsaro.lib.communication.ws.response.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WsTournamentSummaryUpdated(
    @SerialName("TournamentSummaries") val tournamentSummaries: WsTournamentSummary? = null
)
