package com.melsaro.mobilepoker.communication.server.retrofit.login;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.melsaro.mobilepoker.util.JsonUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class GameTokenApiRequestTest {

    @Test
    public void postsLoginAndReadsGameToken() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/player/gametoken/get", exchange -> {
            exchange.getRequestBody().transferTo(body);
            byte[] answer = "{\"gameToken\":\"t-42\",\"expires\":60}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            GameTokenApiRequest request = GameTokenApiRequest.getInstance("bob", "Bobby", "secret", null, "android",
                    "Pixel", "guid-1", 2, "bluffclub");
            String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

            assertEquals("t-42", request.makeCall(baseUrl).execute().body().getGameToken());
            JsonNode sent = JsonUtil.readTree(body.toString(StandardCharsets.UTF_8));
            assertEquals("bob", sent.get("username").asText());
            assertEquals(2, sent.get("platform").asInt());
            assertEquals("2.5.2.298", sent.get("version").asText());
        } finally {
            server.stop(0);
        }
    }
}
