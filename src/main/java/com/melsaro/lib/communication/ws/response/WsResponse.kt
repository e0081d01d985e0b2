package com.melsaro.lib.communication.ws.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

/**
 * The envelope of every server message, the one the Java stack's MessageResponse reads too: the
 * ResponseType code under "Type" and the message's own object (or list) under "Data".
 */
@Serializable
class WsResponse(
    @SerialName("Type") val type: Int,
    @SerialName("Data") val data: JsonElement = JsonNull
)
