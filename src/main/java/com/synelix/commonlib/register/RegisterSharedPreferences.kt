/*
 * Keeps registration state in one private SharedPreferences file, with the file name and keys
 * taken from string resources: a saved referrer string, a registered flag and a retry counter.
 * Writes use apply, so they are queued and each method returns before the value reaches disk.
 */
package com.synelix.commonlib.register

import android.content.Context

import com.synelix.commonlib.R

object RegisterSharedPreferences {
    fun savePrefReferrer(context: Context, referrer: String) {
        context.getSharedPreferences(
            context.getString(R.string.lib_shared_pref_name),
            Context.MODE_PRIVATE
        )
            .edit()
            .putString(context.getString(R.string.pref_key_UTM_String), referrer)
            .apply()
    }

    /**
     * True once the referrer key exists, whatever string was stored under it.
     */
    fun hasPrefReferrer(context: Context): Boolean {
        return context.getSharedPreferences(
            context.getString(R.string.lib_shared_pref_name),
            Context.MODE_PRIVATE
        ).contains(context.getString(R.string.pref_key_UTM_String))
    }

    /**
     * Returns false until setAsRegistered has run.
     */
    fun isRegistered(context: Context): Boolean {
        return context.getSharedPreferences(
            context.getString(R.string.lib_shared_pref_name),
            Context.MODE_PRIVATE
        ).getBoolean(context.getString(R.string.pref_key_IsSuccessRegister), false)
    }

    fun setAsRegistered(context: Context) {
        context.getSharedPreferences(
            context.getString(R.string.lib_shared_pref_name),
            Context.MODE_PRIVATE
        )
            .edit()
            .putBoolean(context.getString(R.string.pref_key_IsSuccessRegister), true)
            .apply()
    }

    fun getRetryTimeThenIncrement(context: Context): Int {
        val sp = context.getSharedPreferences(
            context.getString(R.string.lib_shared_pref_name),
            Context.MODE_PRIVATE
        )

        // Returns the count from before this call: the first call returns 0 and stores 1, and the
        // next returns 1 and stores 2.
        val retryTime: Int = sp.getInt(context.getString(R.string.pref_key_retryTime), 0)
        sp.edit().putInt(context.getString(R.string.pref_key_retryTime), retryTime + 1).apply()

        return retryTime
    }
}
