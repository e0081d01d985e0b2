package com.melsaro.lib.communication.retrofit.player.gametoken

import com.melsaro.lib.communication.retrofit.client.RetrofitMessageRequest
import com.melsaro.lib.communication.retrofit.client.RetrofitRequestType
import com.melsaro.lib.core.repository.data.PokerSnapshot
import kotlinx.coroutines.flow.update
import retrofit2.Retrofit

/**
 * Asks for the game token the websocket login presents and keeps it in the account snapshot. A
 * wrong password comes back as an HTTP error, thrown as retrofit2.HttpException.
 */
class GameTokenRequest(private val data: ApiGameTokenData) : RetrofitMessageRequest(RetrofitRequestType.GAME_TOKEN) {
	override suspend fun execute(retrofit: Retrofit, snapshot: PokerSnapshot.Mutable) {
		val token = retrofit.create(GameTokenApiService::class.java).requestGameToken(data).gameToken
		snapshot.accountSnapshot.update { it.copy(gameToken = token) }
	}
}
