package com.melsaro.lib.communication.ws.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * The one Json of the websocket and the HTTP API. Defaults are written, so a field equal to its
 * default (an id of 0, Value taken from a state) still reaches the server; unknown keys are
 * skipped when reading.
 */
val pokerJson = Json {
    encodeDefaults = true
    ignoreUnknownKeys = true
}

/**
 * A websocket request: one flat JSON object, the request code under "Type" and the subclass's
 * fields beside it.
 */
@Serializable
abstract class MessageRequest(@SerialName("Type") val type: Int)

/**
 * Encoded with the runtime class's serializer, so the subclass's fields are written without a
 * class discriminator.
 */
fun MessageRequest.toJson(): String = pokerJson.encodeToString(serializer(javaClass), this)
