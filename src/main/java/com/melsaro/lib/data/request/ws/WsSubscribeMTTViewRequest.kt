/*
 * Serializes a websocket request of type SUBSCRIBE_MTT_VIEW that names one tournament by its id,
 * under IdTournament.
 */
package com.melsaro.lib.data.request.ws

import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.communication.ws.request.RequestType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WsSubscribeMTTViewRequest(
    @SerialName("IdTournament")
    val idTournament: Int
) : MessageRequest(RequestType.SUBSCRIBE_MTT_VIEW.value)
