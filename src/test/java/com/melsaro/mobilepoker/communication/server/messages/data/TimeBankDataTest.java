/*
 * Builds time-bank messages as raw JSON, parses them through JsonUtil into MessageResponse, and
 * checks how the two data readers map the Value and Value2 fields. The get-settings and
 * updated-settings readers read the same fields differently, so each gets its own test. The last
 * test serialises an update request and checks its JSON fields.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.melsaro.mobilepoker.communication.server.MessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.requests.TimeBankUpdateSettingsRequest;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.util.JsonUtil;

import org.junit.Test;

public class TimeBankDataTest {

    /**
     * Puts table 3 and player 7 in every message so the ids can be checked next to the two values
     * under test.
     */
    private static ServerMessageData message(ResponseType type, long value, long value2) {
        String json = "{\"Type\":" + type.getValue() + ",\"Data\":{\"IdTable\":3,\"IdPlayer\":7,\"Value\":" + value + ",\"Value2\":" + value2 + "}}";
        MessageResponse response = JsonUtil.fromJson(json, MessageResponse.class);
        // The type number in the JSON must resolve back to the same ResponseType, or the parse
        // step itself is wrong.
        assertEquals(type, response.getMessageType(json));
        return ((ServerMessageResponse) response).getData();
    }

    @Test
    public void getSettingsDisabledOnlyByMinus1() {
        // Here Value 0 means enabled, and Value2 5 maps to TIME_BANK_5BB.
        TimeBankGetSettingsData settings = TimeBankGetSettingsData.getInstance(message(ResponseType.TIME_BANK_GET_SETTINGS, 0, 5));
        assertEquals(TimeBankSettingEnabled.TIME_BANK_ENABLED, settings.getEnabled());
        assertEquals(TimeBankSetting.TIME_BANK_5BB, settings.getTimeBankSetting());
        assertEquals(3, settings.getIdTable());
        assertEquals(7, settings.getIdPlayer());

        // Only -1 disables, and then the setting comes back null even though Value2 holds 3.
        settings = TimeBankGetSettingsData.getInstance(message(ResponseType.TIME_BANK_GET_SETTINGS, -1, 3));
        assertEquals(TimeBankSettingEnabled.TIME_BANK_DISABLED, settings.getEnabled());
        assertNull(settings.getTimeBankSetting());
    }

    @Test
    public void updatedSettingsReadEnabledByCode() {
        // Unlike the get-settings reader, the updated-settings reader treats Value 0 as disabled.
        TimeBankUpdatedSettingsData settings = TimeBankUpdatedSettingsData.getInstance(message(ResponseType.TIME_BANK_UPDATED_SETTINGS, 0, 10));
        assertEquals(TimeBankSettingEnabled.TIME_BANK_DISABLED, settings.getEnabled());
        assertEquals(TimeBankSetting.TIME_BANK_10BB, settings.getTimeBankSetting());
        assertEquals(3, settings.getIdTable());

        // Value -1 matches no enabled state here, giving null, while Value2 0 maps to
        // TIME_BANK_ALWAYS.
        settings = TimeBankUpdatedSettingsData.getInstance(message(ResponseType.TIME_BANK_UPDATED_SETTINGS, -1, 0));
        assertNull(settings.getEnabled());
        assertEquals(TimeBankSetting.TIME_BANK_ALWAYS, settings.getTimeBankSetting());
    }

    @Test
    public void updateRequestJson() {
        // create takes the table id before the player id.
        JsonNode json = JsonUtil.readTree(JsonUtil.toJson(TimeBankUpdateSettingsRequest.create(3, 7, TimeBankSetting.TIME_BANK_2BB)));
        assertEquals(RequestType.TIME_BANK_UPDATE_SETTINGS.getValue(), json.get("Type").asInt());
        assertEquals(7, json.get("IdPlayer").asInt());
        assertEquals(3, json.get("IdTable").asInt());
        // Value is 1, and Value2 carries 2 for TIME_BANK_2BB.
        assertEquals(1, json.get("Value").asInt());
        assertEquals(2, json.get("Value2").asInt());
        // Five fields in all: Type, the two ids and the two values.
        assertEquals(5, json.size());
    }
}
