package com.melsaro.mobilepoker.util;

import com.melsaro.mobilepoker.app_compose.compose.shared.CurrencyExtensionsKt;

/**
 * Number formatting for amounts: the older stack's name for formattedValue in app_compose's
 * CurrencyExtensions, so both stacks format alike.
 */
public final class FormattingUtil {

    private static final String DEFAULT_PATTERN = "#.#";

    private FormattingUtil() {
    }

    public static String getFormattedValue(double value, boolean shortenNumber) {
        return getFormattedValue(DEFAULT_PATTERN, value, shortenNumber);
    }

    /**
     * Formats with the pattern, ',' grouping and '.' decimals whatever the locale; shortening
     * applies from 1000 on, e.g. 1500 gives "1.5K".
     */
    public static String getFormattedValue(String pattern, double value, boolean shortenNumber) {
        return CurrencyExtensionsKt.formattedValue(pattern, value, shortenNumber);
    }
}
