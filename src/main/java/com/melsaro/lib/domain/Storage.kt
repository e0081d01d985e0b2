package com.melsaro.lib.domain

/**
 * Key-value storage that the app implements (SharedPreferences) and hands to AutoRebuyStorage.
 * A key that was never written reads as the given default.
 */
interface Storage {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)
    fun getInt(key: String, defaultValue: Int): Int
    fun putInt(key: String, value: Int)
}
