/*
 * A mutable holder of three betting-control settings, with getters and setters. The booleans start
 * false and the slider mode starts as OFF.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import java.io.Serializable;

/**
 * The player's settings that shape the table's betting controls.
 */
public class SettingsData implements Serializable {

    public enum ChipSliderMode {
        OFF,
        ON,
        ASK
    }

    private boolean bidKeyboardEnabled;
    private boolean cantobyteLogin;
    /**
     * Starts as OFF, so a fresh instance never returns null here. Only a call to
     * setChipSliderMode(null) could make it null.
     */
    private ChipSliderMode chipSliderMode = ChipSliderMode.OFF;

    public boolean isBidKeyboardEnabled() {
        return bidKeyboardEnabled;
    }

    public void setBidKeyboardEnabled(boolean bidKeyboardEnabled) {
        this.bidKeyboardEnabled = bidKeyboardEnabled;
    }

    public boolean isCantobyteLogin() {
        return cantobyteLogin;
    }

    public void setCantobyteLogin(boolean cantobyteLogin) {
        this.cantobyteLogin = cantobyteLogin;
    }

    public ChipSliderMode getChipSliderMode() {
        return chipSliderMode;
    }

    public void setChipSliderMode(ChipSliderMode chipSliderMode) {
        this.chipSliderMode = chipSliderMode;
    }
}
