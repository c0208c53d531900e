/*
 * Wraps one encrypted preferences file, KEYSTORE_SETTING, which holds key material, IVs and a
 * refresh token under fixed names. Construction opens the file through EncryptedSharedPreferences
 * with an AES-256-GCM master key. If that throws, the file is deleted and opened again, so later
 * reads see an empty store. Each public getter and setter maps one constant to the private
 * getString or putString helpers, which send every read and write through the single esp handle.
 */
package com.synelix.mbid.loginsdk.util

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class EncryptedSharedPref constructor(context: Context) {
    /**
     * Assigned once during construction. If the fallback's second attempt also throws, the
     * exception leaves the constructor and no instance exists, so this is never read unset.
     */
    private lateinit var esp: SharedPreferences

    init {
        try {
            // Creation can throw when the keystore misbehaves. The fallback runs before the
            // constructor returns, so storage is assigned once construction completes.
            esp = initEncryptedSharedPreferences(context)

        } catch (e: Exception) {
            //fallback
            initFallbackTask(context)
        }
    }

    /**
     * Key names use deterministic AES-256-SIV, so the same name always finds the same entry, while
     * values use randomized AES-256-GCM.
     */
    private fun initEncryptedSharedPreferences(context: Context): SharedPreferences {
        val masterKeyAlias = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        val prefs = EncryptedSharedPreferences.create(
            context,
            SHARED_PREF_NAME,
            masterKeyAlias,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        return prefs
    }

    /**
     * The file that can't be opened is dropped and made again, under a new key.
     */
    private fun initFallbackTask(context: Context) {
        context.deleteSharedPreferences(SHARED_PREF_NAME)
        esp = initEncryptedSharedPreferences(context)
    }

    private fun putString(key: String, value: String) {
        // apply queues the disk write but updates the in-memory map at once, so a getter called
        // right after sees the new value.
        esp.edit().putString(key, value).apply()
    }

    private fun putBoolean(key: String, value: Boolean) {
        esp.edit().putBoolean(key, value).apply()
    }

    private fun getBoolean(key: String): Boolean {
        // A missing key reads as false.
        return esp.getBoolean(key, false)
    }

    fun getIv(): String? {
        return getString(PREF_MBID_DB_IV_KEY)
    }

    fun getAesKey(): String? {
        return getString(PREF_MBID_DB_AES_KEY)
    }

    fun setIV(value: String) {
        putString(PREF_MBID_DB_IV_KEY, value)
    }

    fun setAESKey(value: String) {
        putString(PREF_MBID_DB_AES_KEY, value)
    }

    fun setContentAESIV(value: String) {
        putString(PREF_DB_CONTENT_IV_KEY, value)
    }

    fun getContentAesIv(): String? {
        return getString(PREF_DB_CONTENT_IV_KEY)
    }

    fun getContentAesKey(): String? {
        return getString(PREF_DB_CONTENT_AES_KEY)
    }

    fun setContentAESKey(value: String) {
        putString(PREF_DB_CONTENT_AES_KEY, value)
    }

    fun getRefreshToken(): String? {
        return getString(PREF_REFRESH_TOKEN_KEY)
    }

    fun setRefreshToken(value: String) {
        putString(PREF_REFRESH_TOKEN_KEY, value)
    }


    /**
     * An absent key returns the empty string rather than null, so callers must test for emptiness;
     * a null check alone is not enough.
     */
    private fun getString(key: String): String? {
        return esp.getString(key, "")
    }

    companion object {
        private const val SHARED_PREF_NAME = "KEYSTORE_SETTING"
        private const val PREF_MBID_DB_IV_KEY = "PREF_MBID_DB_IV_KEY"
        private const val PREF_MBID_DB_AES_KEY = "PREF_MBID_DB_AES_KEY"
        private const val PREF_DB_CONTENT_IV_KEY = "PREF_DB_CONTENT_IV_KEY"
        private const val PREF_DB_CONTENT_AES_KEY = "PREF_DB_CONTENT_AES_KEY"
        private const val PREF_REFRESH_TOKEN_KEY = "PREF_REFRESH_TOKEN_KEY"
    }
}
