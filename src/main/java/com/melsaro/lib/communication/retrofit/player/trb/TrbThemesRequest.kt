/*
 * Fetches the TRB themes over HTTP and replaces the TRB snapshot with them.
 */
package com.melsaro.lib.communication.retrofit.player.trb

import com.melsaro.lib.communication.retrofit.client.RetrofitMessageRequest
import com.melsaro.lib.communication.retrofit.client.RetrofitRequestType
import com.melsaro.lib.core.repository.data.PokerSnapshot
import com.melsaro.lib.domain.model.TrbSnapshot
import com.melsaro.lib.domain.model.trb.TrbTheme
import retrofit2.Retrofit

/**
 * Fetches the TRB themes with the logged-in player's game token into the TRB snapshot.
 */
class TrbThemesRequest : RetrofitMessageRequest(RetrofitRequestType.TRB_THEMES) {
	override suspend fun execute(retrofit: Retrofit, snapshot: PokerSnapshot.Mutable) {
		// The token is read from the account snapshot when execute runs, so it only holds a
		// server-issued value once GameTokenRequest has stored one.
		val themes = retrofit.create(TrbApiService::class.java)
			.fetchTrbThemes(snapshot.accountSnapshot.value.gameToken).themes
		// The whole snapshot is replaced, and a theme without a name gets an empty one.
		snapshot.trbSnapshot.value = TrbSnapshot(themes.map { TrbTheme(it.id, it.name ?: "", it.maxRakebackPercentage) })
	}
}
