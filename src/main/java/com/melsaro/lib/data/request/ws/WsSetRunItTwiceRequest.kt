/*
 * Builds the websocket message that sets the run-it-twice state for a table, tagged
 * SET_RUN_IT_TWICE.
 */
package com.melsaro.lib.data.request.ws

import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.communication.ws.request.RequestType
import com.melsaro.lib.domain.model.r2t.Run2TimesState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WsSetRunItTwiceRequest(
    @SerialName("IdTable")
    val idTable: Int = 0,
    val state: Run2TimesState
) : MessageRequest(RequestType.SET_RUN_IT_TWICE.value) {

    /**
     * Computed from state at construction and serialized as Value, so the message carries the
     * state's integer alongside the state field itself.
     */
    @SerialName("Value")
    val value: Int = state.value
}
