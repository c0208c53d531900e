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
    }

    companion object {
        private val instances = HashMap<String, SharedPreferences>()

        @JvmStatic
        @Synchronized
        fun getInstance(prefs: SharedPreferences, name: String): SharedPreferences =
            instances.getOrPut(name) { NoMainThreadWriteSharedPreferences(prefs) }
    }
}
