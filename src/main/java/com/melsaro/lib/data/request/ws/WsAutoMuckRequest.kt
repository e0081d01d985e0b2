/*
 * Serializes the auto-muck switch as a websocket request, sending enabled under Value with the
 * AUTO_MUCK type.
 */
package com.melsaro.lib.data.request.ws

import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.communication.ws.request.RequestType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WsAutoMuckRequest(
    @SerialName("Value")
    val enabled: Boolean
) : MessageRequest(RequestType.AUTO_MUCK.value)
