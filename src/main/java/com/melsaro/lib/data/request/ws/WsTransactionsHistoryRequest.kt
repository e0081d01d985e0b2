package com.melsaro.lib.data.request.ws

import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.communication.ws.request.RequestType
import kotlinx.serialization.Serializable

/**
 * Asks for the player's transactions; the server answers with TRANSACTIONS_HISTORY.
 */
@Serializable
class WsTransactionsHistoryRequest : MessageRequest(RequestType.TRANSACTIONS_HISTORY.value)
