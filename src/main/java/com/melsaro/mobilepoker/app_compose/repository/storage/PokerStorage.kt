/*
 * Keeps small Boolean and Int settings in Preferences DataStore files, one file per store type.
 * Reads are flows keyed by store and name. Writes return at once and run later on the storage's
 * own one-thread scope, so a read right after a write may still see the old value.
 */
package com.melsaro.mobilepoker.app_compose.repository.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The app's preferences on DataStore, one store per StoreType. Values are Boolean or Int; a key
 * that was never written reads as the given default.
 */
class PokerStorage(context: Context) {
    enum class StoreType {
        Table,
        Lobby,
        Media,
        FeatureBanner,
    }

    /**
     * One thread, so writes reach the stores in the order they were asked for.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    /**
     * Files are named from the enum, e.g. Lobby gives poker_lobby, so renaming an entry points it
     * at a new, empty store.
     */
    private val stores: Map<StoreType, DataStore<Preferences>> = StoreType.entries.associateWith { type ->
        PreferenceDataStoreFactory.create(scope = scope) {
            context.applicationContext.preferencesDataStoreFile("poker_${type.name.lowercase()}")
        }
    }

    fun <T> dataStoreFlow(type: StoreType, key: String, defaultValue: T): Flow<T> {
        val preferenceKey = preferenceKey(key, defaultValue)
        // distinctUntilChanged drops emissions in which this key's value is unchanged, e.g. when
        // another key in the same store is edited.
        return stores.getValue(type).data.map { it[preferenceKey] ?: defaultValue }.distinctUntilChanged()
    }

    fun <T> updateDataStore(type: StoreType, key: String, value: T) {
        // The key type comes from the runtime type of the value, so the write and the read of one
        // name must use the same type. Any other type throws here, before the launch.
        val preferenceKey = preferenceKey(key, value)
        scope.launch {
            stores.getValue(type).edit { it[preferenceKey] = value }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> preferenceKey(key: String, value: T): Preferences.Key<T> = when (value) {
        is Boolean -> booleanPreferencesKey(key)
        is Int -> intPreferencesKey(key)
        else -> throw IllegalArgumentException("Only Boolean and Int values are stored: $key")
    } as Preferences.Key<T>
}
