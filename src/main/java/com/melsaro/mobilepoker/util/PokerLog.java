/*
 * Forwards each debug, info and error message, with or without a throwable, unchanged to
 * android.util.Log under the caller's tag; the private constructor keeps the class a static
 * holder.
 */
package com.melsaro.mobilepoker.util;

import android.util.Log;

/**
 * The app's log, written to the Android log.
 */
public final class PokerLog {

    private PokerLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
