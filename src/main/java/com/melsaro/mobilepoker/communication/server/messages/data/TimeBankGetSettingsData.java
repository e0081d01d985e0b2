/*
 * Builds a snapshot of one player's time-bank settings at one table from a generic server message.
 * The first value decides whether the time bank is enabled, the second value selects the setting,
 * and the player and table ids are copied over.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import java.io.Serializable;

public class TimeBankGetSettingsData implements Serializable {

    private int idPlayer;
    private int idTable;
    private TimeBankSetting settings;
    private TimeBankSettingEnabled enabled;

    public static TimeBankGetSettingsData getInstance(ServerMessageData serverMessageData) {
        TimeBankGetSettingsData settings = new TimeBankGetSettingsData();
        // Only -1 means disabled, and any other value, including 0, counts as enabled.
        // TimeBankUpdatedSettingsData instead looks the value up with getByValue.
        if (serverMessageData.getValue() == -1) {
            settings.setEnabled(TimeBankSettingEnabled.TIME_BANK_DISABLED);
        } else {
            settings.setEnabled(TimeBankSettingEnabled.TIME_BANK_ENABLED);
        }
        // value2 is cast to int and looked up. A number with no matching constant, such as 3,
        // leaves the setting null.
        settings.setSettings(TimeBankSetting.getByValue((int) serverMessageData.getValue2()));
        settings.setIdPlayer(serverMessageData.getIdPlayer());
        settings.setIdTable(serverMessageData.getIdTable());
        return settings;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public void setIdPlayer(int idPlayer) {
        this.idPlayer = idPlayer;
    }

    public int getIdTable() {
        return idTable;
    }

    public void setIdTable(int idTable) {
        this.idTable = idTable;
    }

    public TimeBankSetting getTimeBankSetting() {
        return settings;
    }

    public void setSettings(TimeBankSetting settings) {
        this.settings = settings;
    }

    public TimeBankSettingEnabled getEnabled() {
        return enabled;
    }

    public void setEnabled(TimeBankSettingEnabled enabled) {
        this.enabled = enabled;
    }


}
