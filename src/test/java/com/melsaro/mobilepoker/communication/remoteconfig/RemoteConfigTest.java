/*
 * Feeds RemoteConfig a properties file and records what it hands to its callback. start writes the
 * file into a temporary folder, points the system property named by
 * FirebaseRemoteConfig.FILE_PROPERTY at it, and builds RemoteConfig. The assertions read results
 * straight after construction, so delivery is expected to be finished by then. Responses are
 * stored by type, letting each test check which types arrived and with what data.
 */
package com.melsaro.mobilepoker.communication.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melsaro.mobilepoker.BuildConfig;
import com.melsaro.mobilepoker.communication.server.MessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.response.AppUpdateResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerConfigResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.VersionLogsData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * EnumMap keyed by response type; a second response of the same type replaces the first.
     */
    private final Map<ResponseType, MessageResponse> received = new EnumMap<>(ResponseType.class);

    @After
    public void clearSetting() {
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    private void start(String properties) throws Exception {
        File file = folder.newFile("remote.properties");
        Files.write(file.toPath(), properties.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
        // Only the callback matters; the RemoteConfig object is not kept after construction.
        new RemoteConfig((response, type) -> received.put(type, response));
    }

    private String serverHttp() {
        // The cast is unchecked, so a missing SERVER_CONFIG entry fails here with a
        // NullPointerException.
        return ((ServerConfigResponse) received.get(ResponseType.SERVER_CONFIG)).getData().getServerHttp();
    }

    @Test
    public void dispatchesServerConfigAppUpdateAndVersionLogs() throws Exception {
        // The remoteConfig_release entry wraps server config and app update in one REMOTE_CONFIG
        // message, while version logs come under their own key and type.
        start("remoteConfig_release={\"Type\":" + ResponseType.REMOTE_CONFIG.getValue() + ",\"Data\":{"
                + "\"ServerConfig\":{\"Data\":{\"ServerHttp\":\"http://127.0.0.1:8080/\",\"SkinName\":\"test\"}},"
                + "\"AppUpdate\":{\"Data\":{\"VersionCode\":20600000,\"DownloadUrl\":\"http://127.0.0.1:8080/app.apk\",\"Force\":true}}}}\n"
                + "versionUpdateLogs={\"Type\":" + ResponseType.VERSION_LOGS.getValue() + ",\"Data\":{\"2.6.0\":\"Faster tables\"}}\n");

        assertEquals("http://127.0.0.1:8080/", serverHttp());
        AppUpdateResponse appUpdate = (AppUpdateResponse) received.get(ResponseType.APP_UPDATE);
        assertTrue(appUpdate.getData().isForce());
        assertEquals("http://127.0.0.1:8080/app.apk", appUpdate.getData().getDownloadUrl());
        assertEquals("Faster tables", ((VersionLogsData) received.get(ResponseType.VERSION_LOGS)).getData().get("2.6.0"));
        // The file has no skin colours, so that type must not be sent.
        assertFalse(received.containsKey(ResponseType.SKIN_COLORS));
    }

    @Test
    public void unreadableConfigFallsBackToBuildValues() throws Exception {
        // The value opens a JSON object it never closes, so parsing fails.
        start("remoteConfig_release={not json\n");

        assertEquals(BuildConfig.SERVER_HTTP, serverHttp());
        assertEquals(BuildConfig.SERVER_SKIN_NAME, ((ServerConfigResponse) received.get(ResponseType.SERVER_CONFIG)).getData().getSkinName());
        // Only the fallback server config is sent; no app update or version logs follow.
        assertEquals(1, received.size());
    }
}
