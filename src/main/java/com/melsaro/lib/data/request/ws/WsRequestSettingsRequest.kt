/*
 * A websocket request with no fields of its own; only its REQUEST_SETTINGS type code sets it
 * apart.
 */
package com.melsaro.lib.data.request.ws

import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.communication.ws.request.RequestType
import kotlinx.serialization.Serializable

@Serializable
class WsRequestSettingsRequest : MessageRequest(RequestType.REQUEST_SETTINGS.value)
