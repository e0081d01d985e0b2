/*
 * Builds updated time-bank settings for one player at one table from a generic server message.
 * Both values are looked up through the enums' getByValue, and the player and table ids are copied
 * over.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import java.io.Serializable;

public class TimeBankUpdatedSettingsData implements Serializable {

    private int idTable;
    private int idPlayer;
    private TimeBankSetting timeBankSetting;
    private TimeBankSettingEnabled enabled;

    public static TimeBankUpdatedSettingsData getInstance(ServerMessageData serverMessageData) {
        TimeBankUpdatedSettingsData settings = new TimeBankUpdatedSettingsData();
        // The value is cast to int: 0 maps to disabled, 1 to enabled, and anything else to null.
        settings.setEnabled(TimeBankSettingEnabled.getByValue((int) serverMessageData.getValue()));
        settings.setSettings(TimeBankSetting.getByValue((int) serverMessageData.getValue2()));
        settings.setIdPlayer(serverMessageData.getIdPlayer());
        settings.setIdTable(serverMessageData.getIdTable());
        return settings;
    }

    /**
     * This setter is private, so the setting is assigned only inside getInstance.
     */
    private void setSettings(TimeBankSetting timeBankSetting) {
        this.timeBankSetting = timeBankSetting;
    }

    public int getIdTable() {
        return idTable;
    }

    public void setIdTable(int idTable) {
        this.idTable = idTable;
    }

    public TimeBankSetting getTimeBankSetting() {
        return timeBankSetting;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public void setIdPlayer(int idPlayer) {
        this.idPlayer = idPlayer;
    }

    public TimeBankSettingEnabled getEnabled() {
        return enabled;
    }

    public void setEnabled(TimeBankSettingEnabled enabled) {
        this.enabled = enabled;
    }


}
