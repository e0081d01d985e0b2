package com.melsaro.lib.data.request.ws

import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.communication.ws.request.RequestType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A player's move at a table: TAKE_SEAT (amount is the buy-in), FOLD, CHECK, CALL, BET and RAISE
 * (amount is what the player adds to the pot now) or ALL_IN. The action is sent as "Type".
 */
@Serializable
class WsTableActionRequest(
    @Transient
    val action: RequestType = RequestType.FOLD,
    @SerialName("IdTable")
    val idTable: Int = 0,
    @SerialName("Value")
    val amount: Long = 0
) : MessageRequest(action.value)
