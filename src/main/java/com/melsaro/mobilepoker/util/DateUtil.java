package com.melsaro.mobilepoker.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the log shows them.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * The local date and time of an instant, e.g. "2026-08-01 19:59:00".
     */
    public static String millisToDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
