package com.melsaro.lib.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Server dates are UTC, written as 2024-05-01T18:30:00. Anything else gives null.
 */
fun parseDate(date: String): Date? = try {
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.parse(date)
} catch (e: ParseException) {
    null
}
