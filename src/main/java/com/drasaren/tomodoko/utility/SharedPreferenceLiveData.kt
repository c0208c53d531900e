package com.drasaren.tomodoko.utility

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * A LiveData over one key of [sharedPrefs]: it holds the stored value from the start and follows
 * the key while it has active observers (PreferenceChangeListener kind 0).
 */
abstract class SharedPreferenceLiveData<T>(
    val sharedPrefs: SharedPreferences,
    val key: String,
    val defValue: T,
    initialValue: T,
) : LiveData<T>(initialValue) {

    private val preferenceChangeListener = PreferenceChangeListener(this, 0)

    abstract fun getValueFromPreferences(key: String, defValue: T): T

    override fun onActive() {
        super.onActive()
        refresh()
        sharedPrefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    private fun refresh() {
        value = getValueFromPreferences(key, defValue)
    }

    override fun onInactive() {
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        super.onInactive()
    }

    companion object {
        @JvmStatic
        fun onActivePreferenceChanged(liveData: SharedPreferenceLiveData<Any?>, sharedPreferences: SharedPreferences, key: String?) {
            if (key == liveData.key) liveData.refresh()
        }
    }
}

class SharedPreferenceIntLiveData(sharedPrefs: SharedPreferences, key: String, defValue: Int) :
    SharedPreferenceLiveData<Int>(sharedPrefs, key, defValue, sharedPrefs.getInt(key, defValue)) {
    override fun getValueFromPreferences(key: String, defValue: Int): Int = sharedPrefs.getInt(key, defValue)
}

class SharedPreferenceLongLiveData(sharedPrefs: SharedPreferences, key: String, defValue: Long) :
    SharedPreferenceLiveData<Long>(sharedPrefs, key, defValue, sharedPrefs.getLong(key, defValue)) {
    override fun getValueFromPreferences(key: String, defValue: Long): Long = sharedPrefs.getLong(key, defValue)
}

class SharedPreferenceBooleanLiveData(sharedPrefs: SharedPreferences, key: String, defaultValue: Boolean) :
    SharedPreferenceLiveData<Boolean>(sharedPrefs, key, defaultValue, sharedPrefs.getBoolean(key, defaultValue)) {
    override fun getValueFromPreferences(key: String, defValue: Boolean): Boolean = sharedPrefs.getBoolean(key, defValue)
}
