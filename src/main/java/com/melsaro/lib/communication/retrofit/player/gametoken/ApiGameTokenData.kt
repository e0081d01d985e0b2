package com.melsaro.lib.communication.retrofit.player.gametoken

import kotlinx.serialization.Serializable

/**
 * The login the game token is asked for, under the keys of the Java stack's GameTokenApiData. A web
 * login sends the website's token instead of the password.
 */
@Serializable
class ApiGameTokenData(
	val username: String,
	val password: String? = null,
	val token: String? = null,
	val clientName: String = "",
	val device: String = "",
	val guid: String = "",
	val platform: Int = 0,
	val skin: String = "",
	val version: String = "",
)
