/*
 * Deserializes a call-time payload for one player and table, mapping the capitalized JSON keys to
 * Kotlin properties. Any key that is missing falls back to 0 or false.
 */
package com.melsaro.lib.communication.ws.response.data.servermsgdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerCallTimeData(
    @SerialName("IdPlayer") val playerId: Int = 0,
    @SerialName("IdTable") val tableId: Int = 0,
    @SerialName("CanLeaveTable") val canLeaveTable: Boolean = false,
    @SerialName("IsActivated") val isActivated: Boolean = false,
    @SerialName("CallTimeExpired") val isExpired: Boolean = false,
)
