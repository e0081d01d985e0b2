/*
 * Declares two suspending Retrofit GET calls for TRB data; each sends the token as a "token"
 * request header and returns the decoded response body.
 */
package com.melsaro.lib.communication.retrofit.player.trb

import com.melsaro.lib.communication.retrofit.ApiService
import com.melsaro.lib.communication.retrofit.player.trb.themes.ApiTrbThemes
import com.melsaro.lib.communication.retrofit.player.trb.themesummary.ApiTrbThemeSummary
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface TrbApiService : ApiService {

	@GET("v1/player/trb/themes/get")
	suspend fun fetchTrbThemes(@Header("token") token: String): ApiTrbThemes

	/**
	 * themeId is sent as a URL query parameter, for example themeId=7 is appended as ?themeId=7.
	 */
	@GET("v1/player/trb/summary/get")
	suspend fun fetchTrbThemeSummary(@Header("token") token: String, @Query("themeId") themeId: Int): ApiTrbThemeSummary
}
