/*
 * Lists the time-bank options together with their integer values, and offers reverse lookup
 * through a static map that is filled once when the class loads.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import java.util.HashMap;
import java.util.Map;

public enum TimeBankSetting {

    TIME_BANK_ALWAYS(0),
    TIME_BANK_1BB(1),
    TIME_BANK_2BB(2),
    TIME_BANK_5BB(5),
    TIME_BANK_10BB(10)
    ;

    private final int value;
    private static final Map<Integer, TimeBankSetting> byValue = new HashMap<>();

    TimeBankSetting(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    static {
        // The static block runs after the constants are constructed, so every constant's value is
        // already set.
        for (TimeBankSetting type : TimeBankSetting.class.getEnumConstants()) {
            byValue.put(type.value, type);
        }
    }

    /**
     * Returns null for any value without a constant, such as 3 or -1.
     */
    public static TimeBankSetting getByValue(int value) {
        return byValue.get(value);
    }
}
