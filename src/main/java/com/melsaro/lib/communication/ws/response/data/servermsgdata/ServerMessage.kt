package com.melsaro.lib.communication.ws.response.data.servermsgdata

import com.melsaro.lib.communication.ws.response.data.WsCardData
import com.melsaro.lib.communication.ws.response.data.WsPlayerData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A game event from the server: the "Data" of the envelope (WsResponse) whose "Type" is the event's
 * ResponseType code. The ids say where it happened and Value, Value2, Value3 and Values carry its
 * numbers, whose meaning each handler states. Missing keys decode to 0 or null.
 */
@Serializable
data class ServerMessage(
    @SerialName("IdPlayer") val idPlayer: Int = 0,
    @SerialName("IdTable") val idTable: Int = 0,
    @SerialName("IdTournament") val idTournament: Int = 0,
    @SerialName("Value") val value: Long = 0,
    @SerialName("Value2") val value2: Long = 0,
    @SerialName("Value3") val value3: Long = 0,
    @SerialName("Values") val values: List<Long?>? = null,
    @SerialName("CardDataList") val cardDataList: List<WsCardData>? = null,
    @SerialName("AllCardDataList") val allCardDataList: List<WsCardData>? = null,
    @SerialName("CardsR2T") val cardsR2T: List<WsCardData>? = null,
    @SerialName("PlayerData") val playerData: WsPlayerData? = null
)
