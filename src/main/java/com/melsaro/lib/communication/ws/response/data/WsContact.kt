/*
 * Serializable contact type that declares no fields to read from the server.
 */
package com.melsaro.lib.communication.ws.response.data

import kotlinx.serialization.Serializable

@Serializable
class WsContact
