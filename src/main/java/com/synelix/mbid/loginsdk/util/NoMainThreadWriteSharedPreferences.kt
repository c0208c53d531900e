package com.synelix.mbid.loginsdk.util

import android.content.SharedPreferences
import android.os.Looper

/**
 * Wraps preferences so that a commit() made on the main thread is written in the background
 * (apply) instead of blocking it. One wrapper per preference file name.
 */
class NoMainThreadWriteSharedPreferences private constructor(private val prefs: SharedPreferences) :
    SharedPreferences by prefs {

    override fun edit(): SharedPreferences.Editor = Editor(prefs.edit())

    private class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor by editor {
        override fun commit(): Boolean {
            if (Looper.myLooper() != Looper.getMainLooper()) return editor.commit()
            editor.apply()
            return true
        }

        override fun putString(key: String?, value: String?): SharedPreferences.Editor = apply { editor.putString(key, value) }
        override fun putStringSet(key: String?, values: MutableSet<String>?): SharedPreferences.Editor = apply { editor.putStringSet(key, values) }
        override fun putInt(key: String?, value: Int): SharedPreferences.Editor = apply { editor.putInt(key, value) }
        override fun putLong(key: String?, value: Long): SharedPreferences.Editor = apply { editor.putLong(key, value) }
        override fun putFloat(key: String?, value: Float): SharedPreferences.Editor = apply { editor.putFloat(key, value) }
        override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor = apply { editor.putBoolean(key, value) }
        override fun remove(key: String?): SharedPreferences.Editor = apply { editor.remove(key) }
        override fun clear(): SharedPreferences.Editor = apply { editor.clear() }
    }

    companion object {
        private val instances = HashMap<String, SharedPreferences>()

        @JvmStatic
        @Synchronized
        fun getInstance(prefs: SharedPreferences, name: String): SharedPreferences =
            instances.getOrPut(name) { NoMainThreadWriteSharedPreferences(prefs) }
    }
}
