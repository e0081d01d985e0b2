/*
 * Declares a serializable class with no properties, so its instances hold no data.
 */
package com.melsaro.lib.communication.ws.response.data

import kotlinx.serialization.Serializable

@Serializable
class WsSkinSettings
