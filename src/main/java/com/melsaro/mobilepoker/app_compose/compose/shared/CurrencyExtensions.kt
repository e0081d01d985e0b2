/*
 * Turns raw stake amounts into display strings for a currency. The Long overload of
 * userFriendlyValue passes to the Double overload. That overload divides by the currency's
 * multiplier and formats through formattedValue, either with fixed decimals or shortened to K/M/B.
 * It then may add "+" and puts the symbol before or after the number. stakeTitle builds
 * "small/big" labels from one blind amount through this same path.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared

import androidx.annotation.RestrictTo
import com.melsaro.lib.domain.model.currency.Currency
import com.melsaro.lib.domain.model.table.common.TableLimit

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs

/**
 * Returns the first currency with a matching id, so with duplicate ids the earlier one wins; gives
 * null when none match.
 */
fun List<Currency>.currency(id: Int): Currency? = find { it.id == id }

/**
 * Fixed limit shows 2x and 4x the blind, other limits show 1x and 2x; with blind 50 and multiplier
 * 1, fixed gives "100/200" and others "50/100" (before the symbol is added).
 */
fun Currency.stakeTitle(blind: Long, limit: TableLimit) =
    if (limit == TableLimit.FixedLimit) {
        "${userFriendlyValue(blind * 2)}/${userFriendlyValue(blind * 4)}"
    } else {
        val smallBlind = userFriendlyValue(blind)
        val bigBlind = userFriendlyValue(blind * 2)
        "$smallBlind/$bigBlind"
    }

fun Currency.userFriendlyValue(value: Long, addPlus: Boolean = false, shorten: Boolean = true) =
    userFriendlyValue(value.toDouble(), addPlus, shorten)

/**
 * Formats stake by: adding currency symbol, currency multiplier, decimal places, plus symbol when needed and number shortening.
 *
 * **Example**: param value 10000 -> multiplier 100 -> symbol $
 * `@param` value The value bigger than one that is going to be formatted.
 * return '$100'
 */
fun Currency.userFriendlyValue(value: Double, addPlus: Boolean = false, shorten: Boolean = true) = formattedValue(
    pattern = if (numOfDecimal > 0) "0." + "0".repeat(numOfDecimal) else "#",
    (value / multiplier),
    shortenNumbers && shorten,
).let {
    // The check uses the raw value, so zero and negatives never get "+", while negatives keep the
    // minus from formatting.
    if (addPlus && value > 0) {
        String.format(Locale.getDefault(), "%s%s", "+", it)
    } else {
        it
    }
}.let {
    if (!hideSymbol) {
        if (addSymbolAfterValue) {
            String.format(Locale.getDefault(), "%s%s", it, symbol)
        } else {
            String.format(Locale.getDefault(), "%s%s", symbol, it)
        }
    } else {
        it
    }
}

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun formattedValue(
    pattern: String = "#.#",
    input: Double,
    shorten: Boolean = false,
): String =
    if (abs(input) < 1000 || !shorten) {
        // US symbols with explicit ',' and '.' keep output independent of the device locale;
        // pattern "0.00" and input 1234.5 give "1,234.50".
        val decimalSymbols = DecimalFormatSymbols(Locale.US).apply {
            setGroupingSeparator(',')
            decimalSeparator = '.'
        }
        DecimalFormat(pattern, decimalSymbols).apply {
            groupingSize = 3
            isGroupingUsed = true
        }.format(input)
    } else {
        // Shortening works on the absolute value and re-adds the minus sign, so -2500 becomes
        // "-2.5K".
        var numberToFormat = input
        val negative = numberToFormat < 0
        if (negative) numberToFormat = -numberToFormat
        val suffixes = arrayOf("B", "M", "K")
        // Largest first, so the first match picks the biggest unit; the order must match the
        // suffixes.
        val thresholds = longArrayOf(1000000000, 1000000, 1000)
        fun inner(): String {
            thresholds.forEachIndexed { index, element ->
                if (numberToFormat >= element) {
                    // One decimal, then a trailing ".0" is dropped: 1500000 gives "1.5M" and 2000
                    // gives "2K".
                    val scaled = String.format(Locale("en"), "%.1f", numberToFormat / element)
                    return "${if (negative) "-" else ""}${scaled.removeSuffix(".0")}${suffixes[index]}"
                }
            }
            return "${if (negative) "-" else ""}${numberToFormat.toLong()}"
        }

        inner()
    }
