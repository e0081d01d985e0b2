/*
 * Serializes a websocket request of type JOIN_TABLE that names the table only by its id, under
 * IdTable.
 */
package com.melsaro.lib.data.request.ws

import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.communication.ws.request.RequestType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WsJoinTableRequest(
    @SerialName("IdTable")
    val idTable: Int
) : MessageRequest(RequestType.JOIN_TABLE.value)
