package com.melsaro.lib.data.request.ws

import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.communication.ws.request.RequestType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * status is a PlayerStatus value.
 */
@Serializable
data class WsChangePlayerStatusRequest(
    @SerialName("IdTable")
    val idTable: Int,
    @SerialName("Value")
    val status: Int
) : MessageRequest(RequestType.CHANGE_PLAYER_STATUS.value)
