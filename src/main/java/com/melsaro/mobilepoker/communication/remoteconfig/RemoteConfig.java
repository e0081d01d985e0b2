/*
 * Fetches a JSON configuration value from Firebase Remote Config, parses it into a response object
 * and pushes its parts to the message handler. The constructor starts the first fetch. Each fetch
 * that succeeds is activated, and each activation that succeeds rebuilds both caches and
 * dispatches them. When the config value cannot be parsed into a response, a fallback response is
 * built from the BuildConfig server address and skin name. Version logs are optional and only
 * dispatched when present. close clears the caches.
 */
package com.melsaro.mobilepoker.communication.remoteconfig;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melsaro.mobilepoker.BuildConfig;
import com.melsaro.mobilepoker.communication.server.MessageHandler;
import com.melsaro.mobilepoker.communication.server.MessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.RemoteConfigData;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerConfigData;
import com.melsaro.mobilepoker.communication.server.messages.response.RemoteConfigResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerConfigResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.VersionLogsData;
import com.melsaro.mobilepoker.util.JsonUtil;

public class RemoteConfig implements AutoCloseable {

    private final FirebaseRemoteConfig remoteConfig;
    private final MessageHandler messageHandler;
    private RemoteConfigResponse remoteConfigResponseCache;
    private VersionLogsData remoteVersionLogsResponseCache;

    /**
     * Passed to fetch as the cache expiration in seconds, so a fetch within a minute of the last
     * successful one may be answered from Firebase's cached values.
     */
    private static final long FETCH_TIMEOUT_SECONDS = 1 * 60L; //not more than once per minute

    private static final String REMOTE_CONFIG_PARAM_NAME = "remoteConfig_release";

    private static final String VERSION_LOGS_PARAM_NAME = "versionUpdateLogs";

    /**
     * Results reach the handler asynchronously through the fetch callbacks, not before the
     * constructor returns.
     */
    public RemoteConfig(MessageHandler messageHandler) {
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        this.messageHandler = messageHandler;
        fetchFromRemote();
    }

    /**
     * Activation runs only after a successful fetch, and the caches are rebuilt only after a
     * successful activation. A failure at either step leaves the caches and the handler untouched.
     */
    public void fetchFromRemote() {
        remoteConfig.fetch(FETCH_TIMEOUT_SECONDS).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                remoteConfig.activate().addOnCompleteListener(innerTask -> {
                    if (innerTask.isSuccessful()) {
                        updateRemoteConfigData();
                    }
                });
            }
        });

    }

    /**
     * The server config is dispatched first and without a null check, which relies on
     * updateRemoteConfigData having set the cache. Skin colors, app update and version logs are
     * sent only when non-null.
     */
    private void dispatchCacheToMessageHandler() {
        messageHandler.handleMessage(remoteConfigResponseCache.getData().getServerConfig(), ResponseType.SERVER_CONFIG);
        if (remoteConfigResponseCache.getData().getSkinColors() != null) {
            messageHandler.handleMessage(remoteConfigResponseCache.getData().getSkinColors(), ResponseType.SKIN_COLORS);
        }

        if (remoteConfigResponseCache.getData().getAppUpdate() != null) {
            messageHandler.handleMessage(remoteConfigResponseCache.getData().getAppUpdate(), ResponseType.APP_UPDATE);
        }

        if (remoteVersionLogsResponseCache != null) {
            messageHandler.handleMessage(remoteVersionLogsResponseCache, ResponseType.VERSION_LOGS);
        }
    }

    private void updateRemoteConfigData() {
        // The value is parsed as a generic MessageResponse and then cast, so the JSON must
        // deserialize to a RemoteConfigResponse. A null result triggers the build-data fallback
        // below.
        RemoteConfigResponse updatedResponse = (RemoteConfigResponse) JsonUtil.fromJson(remoteConfig.getString(RemoteConfig.REMOTE_CONFIG_PARAM_NAME), MessageResponse.class);
        String versionText = remoteConfig.getString(VERSION_LOGS_PARAM_NAME);

        // An empty string, which is what Firebase returns for an unset key, yields null, so no
        // VERSION_LOGS message is sent.
        VersionLogsData updatedVersionLogs = !TextUtils.isEmpty(versionText) ? (VersionLogsData) JsonUtil.fromJson(versionText, MessageResponse.class) : null;

        remoteConfigResponseCache = updatedResponse;
        if (remoteConfigResponseCache == null) {
            updateRemoteConfigCacheFromBuildData();
        }

        // The version logs are replaced even when the new value is null, which drops logs from an
        // earlier fetch.
        remoteVersionLogsResponseCache = updatedVersionLogs;
        dispatchCacheToMessageHandler();
    }

    /**
     * Used when the remote config value could not be read into a response
     */
    private void updateRemoteConfigCacheFromBuildData() {
        // The fallback holds only a server config. Its skin colors and app update stay null, so
        // dispatch sends SERVER_CONFIG alone, plus version logs if present.
        remoteConfigResponseCache = new RemoteConfigResponse();
        RemoteConfigData remoteConfigData = new RemoteConfigData();
        ServerConfigResponse serverConfig = new ServerConfigResponse();
        ServerConfigData serverConfigData = new ServerConfigData();
        serverConfigData.setServerHttp(BuildConfig.SERVER_HTTP);
        serverConfigData.setSkinName(BuildConfig.SERVER_SKIN_NAME);
        serverConfig.setData(serverConfigData);
        remoteConfigData.setServerConfig(serverConfig);
        remoteConfigResponseCache.setData(remoteConfigData);
    }

    @Override
    public void close() {
        // A fetch that is still pending is not cancelled; if it completes later, its callback
        // refills both caches.
        remoteConfigResponseCache = null;
        remoteVersionLogsResponseCache = null;
    }
}
