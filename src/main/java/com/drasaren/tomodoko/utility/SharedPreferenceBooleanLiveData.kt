package com.drasaren.tomodoko.utility

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * The boolean stored under [key], kept current while observed.
 */
class SharedPreferenceBooleanLiveData(
    private val sharedPrefs: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean,
) : LiveData<Boolean>() {
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, changedKey ->
        if (changedKey == key) value = prefs.getBoolean(key, defaultValue)
    }

    override fun onActive() {
        super.onActive()
        value = sharedPrefs.getBoolean(key, defaultValue)
        sharedPrefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(listener)
        super.onInactive()
    }
}
