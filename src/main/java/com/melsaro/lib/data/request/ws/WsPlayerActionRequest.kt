package com.melsaro.lib.data.request.ws

import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.communication.ws.request.RequestType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A player's action at a table: "Type" is the action's code (FOLD, CHECK, CALL, BET, RAISE,
 * ALL_IN, SHOW_CARDS, REPLACE_CARDS). Value is the player's whole bid in the round after the
 * action for CALL/BET/RAISE/ALL_IN, 0 for FOLD/CHECK, the hand number for SHOW_CARDS and the
 * replaced cards as a bit mask (bit i = card i, 0 = stand pat) for REPLACE_CARDS.
 */
@Serializable
data class WsPlayerActionRequest(
    @Transient
    val action: RequestType = RequestType.FOLD,
    @SerialName("IdTable")
    val idTable: Int,
    @SerialName("Value")
    val value: Long = 0
) : MessageRequest(action.value)
