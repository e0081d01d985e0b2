package com.melsaro.mobilepoker.app_compose.app

import android.content.Context
import com.melsaro.lib.domain.Storage

/**
 * The data layer's key-value storage, kept in the app's SharedPreferences.
 */
class PreferencesStorage(context: Context) : Storage {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun getBoolean(key: String, defaultValue: Boolean) = preferences.getBoolean(key, defaultValue)

    override fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    override fun getInt(key: String, defaultValue: Int) = preferences.getInt(key, defaultValue)

    override fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    private companion object {
        const val PREFERENCES_NAME = "poker_storage"
    }
}
