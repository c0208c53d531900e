/*
 * Records the first-launch time once in the library's private preferences; later calls find the
 * key and leave the first value untouched.
 */
package com.synelix.commonlib.init

import android.content.Context
import android.content.Context.MODE_PRIVATE
import com.synelix.commonlib.R

internal object InstallTimeManager {

    /**
     * if needSaveInstallTime condition is true, then SaveInstallTime
     */
    fun saveInstallTimeIfNecessary(context: Context) {
        if (needSaveInstallTime(context)) saveInstallTime(context, System.currentTimeMillis())
    }

    private fun needSaveInstallTime(context: Context): Boolean {
        val pref = context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), MODE_PRIVATE)
        return !pref.contains(context.getString(R.string.pref_key_Installed_Time))
    }

    private fun saveInstallTime(context: Context, installTime: Long) {
        val editor = context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), MODE_PRIVATE).edit()
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate second call already sees the key and skips.
        editor.putLong(context.resources.getString(R.string.pref_key_Installed_Time), installTime).apply()
    }
}
