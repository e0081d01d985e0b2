/*
 * Packages login credentials and client details into one body object and sends it through the game
 * token service. getInstance fills every field of that object, adding the app version from the
 * build config, and makeCall hands the object to requestGameToken.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.login;

import com.fasterxml.jackson.annotation.JsonUnwrapped;
import com.melsaro.mobilepoker.BuildConfig;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitRequestType;

import retrofit2.Call;

public class GameTokenApiRequest extends RetrofitMessageRequest<GameTokenApiService, GameTokenApiResponse> {

    /**
     * Unwrapped, so Jackson writes the data object's properties at the top level of this request
     * instead of nesting them under a field name.
     */
    @JsonUnwrapped
    private final GameTokenApiData gameTokenApiData;

    /**
     * Private; instances come only from getInstance, which supplies a fully populated data object.
     */
    private GameTokenApiRequest(GameTokenApiData gameTokenApiData) {
        super(GameTokenApiService.class, RetrofitRequestType.GAME_TOKEN);

        this.gameTokenApiData = gameTokenApiData;
    }

    public static GameTokenApiRequest getInstance(String username, String alias, String password, String token, String clientName,
            String device, String guid, int platform, String skin) {
        GameTokenApiData gameApiData = new GameTokenApiData();
        gameApiData.setUsername(username);
        gameApiData.setAlias(alias);
        gameApiData.setPassword(password);
        gameApiData.setToken(token);
        gameApiData.setClientName(clientName);
        gameApiData.setDevice(device);
        gameApiData.setGuid(guid);
        gameApiData.setPlatform(platform);
        gameApiData.setSkin(skin);
        gameApiData.setVersion(BuildConfig.APP_VERSION);
        return new GameTokenApiRequest(gameApiData);
    }

    @Override
    public Call<GameTokenApiResponse> makeCall(GameTokenApiService service) {
        return service.requestGameToken(gameTokenApiData);
    }
}
