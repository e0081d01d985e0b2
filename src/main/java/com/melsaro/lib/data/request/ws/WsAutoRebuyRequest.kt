package com.melsaro.lib.data.request.ws

import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.communication.ws.request.RequestType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ifChoice 0 turns auto rebuy off at the table; thenChoice is the amount choice that follows.
 */
@Serializable
data class WsAutoRebuyRequest(
    @SerialName("IdTable")
    val idTable: Int,
    @SerialName("Value")
    val ifChoice: Int,
    @SerialName("Value2")
    val thenChoice: Int
) : MessageRequest(RequestType.AUTO_REBUY.value)
