/*
 * Serializes a hide-cards websocket request for one table, with the table id as IdTable and the
 * hand number as Value.
 */
package com.melsaro.lib.data.request.ws

import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.communication.ws.request.RequestType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WsHideCardsRequest(
    @SerialName("IdTable")
    val idTable: Int,
    @SerialName("Value")
    val handNumber: Int
) : MessageRequest(RequestType.HIDE_CARDS.value)
