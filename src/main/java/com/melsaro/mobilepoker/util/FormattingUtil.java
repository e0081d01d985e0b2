package com.melsaro.mobilepoker.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting for amounts, as formattedValue in app_compose's CurrencyExtensions does it.
 */
public final class FormattingUtil {

    private static final String DEFAULT_PATTERN = "#.#";
    private static final long[] UNITS = {1_000_000_000L, 1_000_000L, 1_000L};
    private static final String[] UNIT_SUFFIXES = {"B", "M", "K"};

    private FormattingUtil() {
    }

    public static String getFormattedValue(double value, boolean shortenNumber) {
        return getFormattedValue(DEFAULT_PATTERN, value, shortenNumber);
    }

    /**
     * Formats with the pattern, ',' grouping and '.' decimals whatever the locale. Shortening
     * applies from 1000 on: one decimal and the largest unit, so 1500 gives "1.5K" and 2000000
     * gives "2M"; the pattern is then not used.
     */
    public static String getFormattedValue(String pattern, double value, boolean shortenNumber) {
        double absolute = Math.abs(value);
        if (!shortenNumber || absolute < 1000) {
            DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
            format.setGroupingSize(3);
            format.setGroupingUsed(true);
            return format.format(value);
        }
        int unit = 0;
        while (absolute < UNITS[unit]) {
            unit++;
        }
        String shortened = String.format(Locale.ENGLISH, "%.1f", absolute / UNITS[unit]);
        if (shortened.endsWith(".0")) {
            shortened = shortened.substring(0, shortened.length() - 2);
        }
        return (value < 0 ? "-" : "") + shortened + UNIT_SUFFIXES[unit];
    }
}
