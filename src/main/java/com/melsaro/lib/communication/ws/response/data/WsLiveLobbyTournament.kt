package com.melsaro.lib.communication.ws.response.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Live state of one tournament. StartIn, BreakEndIn and NextRotationIn are seconds from now;
 * TournamentDateTimeEnded is a server date (see parseDate).
 */
@Serializable
data class WsLiveLobbyTournament(
    @SerialName("IdTournament") val idTournament: Int = 0,
    @SerialName("IsNewTournament") val isNewTournament: Boolean = false,
    @SerialName("TournamentSummaries") val tournamentSummaries: WsTournamentSummary? = null,
    @SerialName("Blind") val blind: Long = 0,
    @SerialName("Ante") val ante: Long = 0,
    @SerialName("NextBlind") val nextBlind: Long = 0,
    @SerialName("NextAnte") val nextAnte: Long = 0,
    @SerialName("Status") val status: Int = 0,
    @SerialName("StartIn") val startIn: Long = 0,
    @SerialName("BreakEndIn") val breakEndIn: Long = 0,
    @SerialName("NbPlayersRegistered") val nbPlayersRegistered: Int = 0,
    @SerialName("NbPlayersActive") val nbPlayersActive: Int = 0,
    @SerialName("TournamentDateTimeEnded") val tournamentDateTimeEnded: String? = null,
    @SerialName("FallGuysTotalLevels") val fallGuysTotalLevels: Int = 0,
    @SerialName("FallGuysCurrentLevel") val fallGuysCurrentLevel: Int = 0,
    @SerialName("FallGuysNextLevelStartsWith") val fallGuysNextLevelStartsWith: Int = 0,
    @SerialName("NextRotationIn") val nextRotationIn: Long = 0
)
