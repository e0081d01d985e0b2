/*
 * Builds the outgoing request that changes one player's time-bank settings at a table, turning the
 * two enum arguments into the integer codes sent under the Value and Value2 JSON keys.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;
import com.melsaro.mobilepoker.communication.server.messages.data.TimeBankSetting;
import com.melsaro.mobilepoker.communication.server.messages.data.TimeBankSettingEnabled;

public class TimeBankUpdateSettingsRequest extends MessageRequest {

    @JsonProperty("IdPlayer") private final int playerId;
    @JsonProperty("IdTable") private final int tableId;
    @JsonProperty("Value") private final int timeBankEnabled;
    @JsonProperty("Value2") private final int timeBankValue;

    /**
     * Shorthand for the four-argument factory that always passes TIME_BANK_ENABLED, so callers
     * choose only the time-bank value.
     */
    public static MessageRequest create(int tableId, int playerId, TimeBankSetting timeBankValue) {
        return create(tableId, playerId, TimeBankSettingEnabled.TIME_BANK_ENABLED, timeBankValue);
    }

    public static MessageRequest create(int tableId, int playerId, TimeBankSettingEnabled timeBankEnabled, TimeBankSetting timeBankValue) {
        return new TimeBankUpdateSettingsRequest(RequestType.TIME_BANK_UPDATE_SETTINGS.getValue(), tableId, playerId, timeBankEnabled, timeBankValue);
    }

    /**
     * Private so the request type is always fixed by the factories; both enum arguments are
     * dereferenced here, so neither may be null.
     */
    private TimeBankUpdateSettingsRequest(int type, int tableId, int playerId, TimeBankSettingEnabled timeBankEnabled, TimeBankSetting timeBankValue) {
        super(type);

        this.playerId = playerId;
        this.tableId = tableId;

        this.timeBankEnabled = timeBankEnabled.getValue();
        this.timeBankValue = timeBankValue.getValue();
    }
}
