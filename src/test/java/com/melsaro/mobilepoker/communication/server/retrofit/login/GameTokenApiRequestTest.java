/*
 * Calls the game-token API through GameTokenApiRequest against a local GameServer and checks that
 * only the right password gets a token.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.melsaro.server.GameServer;

import org.junit.Test;

public class GameTokenApiRequestTest {

    private static GameTokenApiRequest request(String password) {
        return GameTokenApiRequest.getInstance("bob", "Bobby", password, null, "android", "Pixel", "guid-1", 2, "bluffclub");
    }

    @Test
    public void getsAGameTokenForTheRightPasswordOnly() throws Exception {
        // Port 0 lets the system pick a free port, so the URL is read back from the server.
        GameServer server = GameServer.Companion.start(0);
        try {
            assertNotNull(request("bob123").makeCall(server.getBaseUrl()).execute().body().getGameToken());
            // A wrong password is expected to answer with HTTP 401.
            assertEquals(401, request("wrong").makeCall(server.getBaseUrl()).execute().code());
        } finally {
            server.shutdown();
        }
    }
}
