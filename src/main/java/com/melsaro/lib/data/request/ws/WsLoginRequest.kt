package com.melsaro.lib.data.request.ws

import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.communication.ws.request.RequestType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * token is the game token the HTTP API gave for the username and password.
 */
@Serializable
data class WsLoginRequest(
    @SerialName("Token")
    val token: String
) : MessageRequest(RequestType.LOGIN.value)
