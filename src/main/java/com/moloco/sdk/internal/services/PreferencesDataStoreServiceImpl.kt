/*
 * Keeps typed key-value pairs in a Jetpack DataStore of Preferences so that callers can use plain
 * string keys. Each getter reads one snapshot of the store and looks up the name as a key of one
 * value type. Each remover edits the store to drop that key. set chooses the typed key from the
 * runtime type of the value and passes it to typeSet, which writes it in a single edit. No state
 * is held apart from the injected store, so every call goes straight to it.
 */
package com.moloco.sdk.internal.services

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.moloco.sdk.internal.MolocoLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class PreferencesDataStoreServiceImpl(
    private val dataStore: DataStore<Preferences>,
) : DataStoreService {

    /**
     * first() takes the current snapshot and stops collecting, so the call returns one value
     * instead of following later updates; a key that was never stored yields null.
     */
    override suspend fun getInt(key: String): Int? {
        return dataStore.data
            .map { preferences ->
                preferences[intPreferencesKey(key)]
            }.first()
    }

    override suspend fun getString(key: String): String? {
        return dataStore.data
            .map { preferences ->
                preferences[stringPreferencesKey(key)]
            }.first()
    }

    override suspend fun getFloat(key: String): Float? {
        return dataStore.data
            .map { preferences ->
                preferences[floatPreferencesKey(key)]
            }.first()
    }

    override suspend fun getDouble(key: String): Double? {
        return dataStore.data
            .map { preferences ->
                preferences[doublePreferencesKey(key)]
            }.first()
    }

    override suspend fun getLong(key: String): Long? {
        return dataStore.data
            .map { preferences ->
                preferences[longPreferencesKey(key)]
            }.first()
    }

    override suspend fun getBoolean(key: String): Boolean? {
        return dataStore.data
            .map { preferences ->
                preferences[booleanPreferencesKey(key)]
            }.first()
    }

    /**
     * edit applies the change as one transaction and suspends until it is persisted; removing a
     * key that is absent leaves the stored data as it was.
     */
    override suspend fun removeInt(key: String) {
        dataStore.edit { preferences ->
            preferences.remove(intPreferencesKey(key))
        }
    }

    override suspend fun removeString(key: String) {
        dataStore.edit { preferences ->
            preferences.remove(stringPreferencesKey(key))
        }
    }

    override suspend fun removeFloat(key: String) {
        dataStore.edit { preferences ->
            preferences.remove(floatPreferencesKey(key))
        }
    }

    override suspend fun removeDouble(key: String) {
        dataStore.edit { preferences ->
            preferences.remove(doublePreferencesKey(key))
        }
    }

    override suspend fun removeLong(key: String) {
        dataStore.edit { preferences ->
            preferences.remove(longPreferencesKey(key))
        }
    }

    override suspend fun removeBoolean(key: String) {
        dataStore.edit { preferences ->
            preferences.remove(booleanPreferencesKey(key))
        }
    }

    /**
     * The branch is chosen from the runtime type: set("count", 3) writes an int key, and
     * set("rate", 3.0) writes a double key, not a float key. A null value or any other type, such
     * as a List, writes nothing and only logs a warning.
     */
    override suspend fun <T> set(key: String, value: T) {
        when (value) {
            is Int -> {
                val intKey = intPreferencesKey(key)
                typeSet(intKey, value)
            }

            is String -> {
                val stringKey = stringPreferencesKey(key)
                typeSet(stringKey, value)
            }

            is Float -> {
                val floatKey = floatPreferencesKey(key)
                typeSet(floatKey, value)
            }

            is Double -> {
                val doubleKey = doublePreferencesKey(key)
                typeSet(doubleKey, value)
            }

            is Long -> {
                val longKey = longPreferencesKey(key)
                typeSet(longKey, value)
            }

            is Boolean -> {
                val booleanKey = booleanPreferencesKey(key)
                typeSet(booleanKey, value)
            }

            else -> {
                MolocoLogger.warn(
                    tag = TAG,
                    msg = "Unexpected value type: $value for key: $key"
                )
            }
        }
    }

    /**
     * The T : Any bound keeps null out of the store, and each call is its own edit, so separate
     * set calls are not grouped into one write.
     */
    private suspend fun <T : Any> typeSet(key: Preferences.Key<T>, value: T) {
        dataStore.edit { preferences ->
            preferences[key] = value
        }
    }

    companion object {
        /**
         * Tag for the warning that set logs when it gets an unsupported value.
         */
        private const val TAG = "ContentValues"
    }
}
