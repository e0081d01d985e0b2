package com.melsaro.lib.communication.retrofit.player.gametoken

import com.melsaro.lib.communication.retrofit.ApiService
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The same endpoint the Java stack's GameTokenApiService calls.
 */
interface GameTokenApiService : ApiService {

	@POST("v1/player/gametoken/get")
	suspend fun requestGameToken(@Body data: ApiGameTokenData): ApiGameToken
}
