/*
 * HTTP answer carrying the game token; a missing key gives an empty token.
 */
package com.melsaro.lib.communication.retrofit.player.gametoken

import kotlinx.serialization.Serializable

@Serializable
class ApiGameToken(
	val gameToken: String = "",
)
