/*
 * Retrofit interface for the single POST that trades a GameTokenApiData body for a
 * GameTokenApiResponse.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.login;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GameTokenApiService {

    @POST("v1/player/gametoken/get")
    Call<GameTokenApiResponse> requestGameToken(@Body GameTokenApiData gameTokenApiData);
}
