/*
 * A two-state enabled flag with integer values 0 and 1, plus reverse lookup from a static map.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import java.util.HashMap;
import java.util.Map;

public enum TimeBankSettingEnabled {

    TIME_BANK_DISABLED(0),
    TIME_BANK_ENABLED(1)
    ;

    private final int value;
    private static final Map<Integer, TimeBankSettingEnabled> byValue = new HashMap<>();

    TimeBankSettingEnabled(int value) {
        this.value = value;
    }

    static {
        for (TimeBankSettingEnabled type : TimeBankSettingEnabled.class.getEnumConstants()) {
            byValue.put(type.value, type);
        }
    }

    /**
     * Returns null for any value other than 0 or 1, such as -1.
     */
    public static TimeBankSettingEnabled getByValue(int value) {
        return byValue.get(value);
    }

    public int getValue() {
        return value;
    }
}
