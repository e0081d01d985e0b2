/*
 * Maps the integer in a response's "Type" field to a constant and to the MessageResponse subclass
 * that the message is read into. A static block fills byValue once, when the enum is initialized,
 * so getByValue is a plain map lookup. The three server types all read into ServerMessageResponse,
 * so only the constant tells their payloads apart.
 */
package com.melsaro.mobilepoker.communication.server.messages;

import com.melsaro.mobilepoker.communication.server.MessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.AppUpdateResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.RemoteConfigResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerConfigResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.SkinColorsResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.VersionLogsData;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant holds the code a response carries in its "Type" field and the class it is read
 * into. The server's codes are the lib's ResponseType codes. The remote config types never come
 * from the server; their codes only tag remote config values.
 */
public enum ResponseType {

    PLAYER_TURN_CHANGE(com.melsaro.lib.communication.ws.response.ResponseType.PLAYER_TURN_CHANGE.getValue(), ServerMessageResponse.class),
    TIME_BANK_GET_SETTINGS(com.melsaro.lib.communication.ws.response.ResponseType.TIME_BANK_GET_SETTINGS.getValue(), ServerMessageResponse.class),
    TIME_BANK_UPDATED_SETTINGS(com.melsaro.lib.communication.ws.response.ResponseType.TIME_BANK_UPDATED_SETTINGS.getValue(), ServerMessageResponse.class),

    /**
     * These codes tag remote config values. They must differ from the lib's codes, since byValue
     * holds one constant per code.
     */
    REMOTE_CONFIG(1001, RemoteConfigResponse.class),
    SERVER_CONFIG(1002, ServerConfigResponse.class),
    SKIN_COLORS(1003, SkinColorsResponse.class),
    APP_UPDATE(1004, AppUpdateResponse.class),
    VERSION_LOGS(1005, VersionLogsData.class)
    ;

    private final int value;
    private final Class<? extends MessageResponse> responseClass;
    private static final Map<Integer, ResponseType> byValue = new HashMap<>();

    ResponseType(int value, Class<? extends MessageResponse> responseClass) {
        this.value = value;
        this.responseClass = responseClass;
    }

    static {
        // Runs after every constant is built. getEnumConstants returns them in declaration order,
        // so if two codes were equal, the later constant would replace the earlier one in the map.
        for (ResponseType type : ResponseType.class.getEnumConstants()) {
            byValue.put(type.value, type);
        }
    }

    /**
     * Returns null for a code no constant has, so callers must handle an unknown type.
     */
    public static ResponseType getByValue(int value) {
        return byValue.get(value);
    }

    public int getValue() {
        return value;
    }

    public Class<? extends MessageResponse> getResponseClass() {
        return responseClass;
    }
}
