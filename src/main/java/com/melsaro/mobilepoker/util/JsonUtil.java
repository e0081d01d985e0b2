package com.melsaro.mobilepoker.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.jsontype.NamedType;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;

/**
 * The stack's one Jackson mapper. Each ResponseType code names its response class, so reading a
 * MessageResponse gives the subtype its "Type" field names; keys the classes do not map are
 * skipped.
 */
public final class JsonUtil {

    private static final String TAG = JsonUtil.class.getSimpleName();

    private static final ObjectMapper MAPPER = JsonMapper.builder()
            .enable(MapperFeature.USE_BASE_TYPE_AS_DEFAULT_IMPL)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .build();

    static {
        for (ResponseType type : ResponseType.values()) {
            MAPPER.registerSubtypes(new NamedType(type.getResponseClass(), String.valueOf(type.getValue())));
        }
    }

    private JsonUtil() {
    }

    /**
     * Null when the text is null, is not JSON of that class, or names no known type.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (JsonProcessingException | IllegalArgumentException e) {
            PokerLog.e(TAG, "Cannot read " + type.getSimpleName() + " from: " + json, e);
            return null;
        }
    }

    public static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            PokerLog.e(TAG, "Cannot write " + value, e);
            return null;
        }
    }

    /**
     * The text's JSON tree, or a missing node when it is not JSON.
     */
    public static JsonNode readTree(String json) {
        try {
            return MAPPER.readTree(json);
        } catch (JsonProcessingException | IllegalArgumentException e) {
            return MissingNode.getInstance();
        }
    }
}
