/*
 * Reads and writes the SDK's persisted state across four preference files: the account file holds
 * tokens, their expiry times and the UUID, the internal file holds country, locale, API key,
 * secret key and a JSON-encoded Internal object, and two single-entry files hold account data and
 * the recover flag. Token entries go through the accountPrefs wrapper, while the rest open their
 * file on each call. Getters fall back to an empty string or 0 when an entry is absent, and every
 * setter uses apply(), so the value is visible in memory at once and written to disk later.
 */
package com.synelix.mbid.loginsdk.util

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.synelix.mbid.loginsdk.data.model.Internal

internal object MBIDSharedPref {
    /**
     * Built when the object is first accessed, so getApplicationContext() must already return a
     * valid context by then; the file is opened under the name KEY_MBID_ACCOUNT.
     */
    val sharedPreferences: SharedPreferences = getApplicationContext()
        .getSharedPreferences(MBIDConstants.KEY_MBID_ACCOUNT, Context.MODE_PRIVATE)
    /**
     * Every token, expiry and UUID getter and setter goes through this wrapper rather than
     * sharedPreferences directly.
     */
    val accountPrefs: SharedPreferences =
        NoMainThreadWriteSharedPreferences.getInstance(sharedPreferences, MBIDConstants.KEY_MBID_ACCOUNT)

    fun getCountry() = getApplicationContext()
        .getSharedPreferences(MBIDConstants.KEY_MBID_INTERNAL, Context.MODE_PRIVATE)
        .getString(MBIDConstants.KEY_MBID_COUNTRY, "").orEmpty()

    fun getLocale() = getApplicationContext()
        .getSharedPreferences(MBIDConstants.KEY_MBID_INTERNAL, Context.MODE_PRIVATE)
        .getString(MBIDConstants.KEY_MBID_LOCALE, "").orEmpty()

    fun getMBIDAccessToken() = accountPrefs.getString(MBIDConstants.KEY_MBID_ACCESS_TOKEN, "")
        .orEmpty()

    /**
     * Returns 0 when no expiry has been stored, for example before the first
     * setMBIDAccessTokenExpiresAt call.
     */
    fun getMBIDAccessTokenExpiresAt() =
        accountPrefs.getLong(MBIDConstants.KEY_MBID_ACCESS_TOKEN_EXPIRES_AT, 0)

    fun getMBIDApiKey() = getApplicationContext()
        .getSharedPreferences(MBIDConstants.KEY_MBID_INTERNAL, Context.MODE_PRIVATE)
        .getString(MBIDConstants.KEY_MBID_API_KEY, "").orEmpty()

    /**
     * Returns null in two cases: the entry is missing or empty, or its text cannot be parsed into
     * Internal, since the exception is swallowed; otherwise it is the object last written by
     * setMBIDInternal.
     */
    fun getMBIDInternal(context: Context) = context
        .getSharedPreferences(MBIDConstants.KEY_MBID_INTERNAL, Context.MODE_PRIVATE)
        .getString(MBIDConstants.KEY_MBID_INTERNAL, "").let {
            if (TextUtils.isEmpty(it))
                null
            else
                try {
                    Gson().fromJson(it, Internal::class.java)
                } catch (e: Exception) {
                    null
                }
        }

    fun getMBIDRefreshToken() = accountPrefs.getString(MBIDConstants.KEY_MBID_REFRESH_TOKEN, "")
        .orEmpty()

    fun getMBIDRefreshTokenExpiresAt() =
        accountPrefs.getLong(MBIDConstants.KEY_MBID_REFRESH_TOKEN_EXPIRES_AT, 0)

    fun getMBIDSecretKey() = getApplicationContext()
        .getSharedPreferences(MBIDConstants.KEY_MBID_INTERNAL, Context.MODE_PRIVATE)
        .getString(MBIDConstants.KEY_MBID_SECRET_KEY, "").orEmpty()

    /**
     * Reads the same file and key that setNormalAccountData writes, through the caller's context
     * instead of the application context; an absent entry yields an empty string.
     */
    fun getNormalAccountData(context: Context): String {
        return context
            .getSharedPreferences(MBIDConstants.KEY_ACCOUNT_DATA, Context.MODE_PRIVATE)
            .getString(MBIDConstants.KEY_ACCOUNT_DATA, "").orEmpty()
    }

    fun getUUID() = accountPrefs.getString(MBIDConstants.KEY_MBID_UUID, "").orEmpty()

    /**
     * Defaults to false when the flag has never been set.
     */
    fun isRecoverAccount(context: Context): Boolean {
        return context
            .getSharedPreferences(MBIDConstants.KEY_SHOULD_RECOVER_ACCOUNT, Context.MODE_PRIVATE)
            .getBoolean(MBIDConstants.KEY_SHOULD_RECOVER_ACCOUNT, false)
    }

    fun setCountry(country: String) = getApplicationContext()
        .getSharedPreferences(MBIDConstants.KEY_MBID_INTERNAL, Context.MODE_PRIVATE)
        .edit().putString(MBIDConstants.KEY_MBID_COUNTRY, country).apply()

    fun setLocale(locale: String) = getApplicationContext()
        .getSharedPreferences(MBIDConstants.KEY_MBID_INTERNAL, Context.MODE_PRIVATE)
        .edit().putString(MBIDConstants.KEY_MBID_LOCALE, locale).apply()

    fun setMBIDAccessToken(AccessToken: String) {
        accountPrefs.edit().putString(MBIDConstants.KEY_MBID_ACCESS_TOKEN, AccessToken).apply()
    }

    fun setMBIDAccessTokenExpiresAt(accessTokenExpiresAt: Long) {
        accountPrefs.edit()
            .putLong(MBIDConstants.KEY_MBID_ACCESS_TOKEN_EXPIRES_AT, accessTokenExpiresAt).apply()
    }

    fun setMBIDApiKey(apiKey: String) = getApplicationContext()
        .getSharedPreferences(MBIDConstants.KEY_MBID_INTERNAL, Context.MODE_PRIVATE)
        .edit().putString(MBIDConstants.KEY_MBID_API_KEY, apiKey).apply()

    /**
     * Replaces the whole stored object with its JSON form, which getMBIDInternal turns back into
     * Internal.
     */
    fun setMBIDInternal(context: Context, internalData: Internal) {
        context.getSharedPreferences(MBIDConstants.KEY_MBID_INTERNAL, Context.MODE_PRIVATE)
            .let {
                it.edit().putString(
                    MBIDConstants.KEY_MBID_INTERNAL,
                    Gson().toJson(internalData)
                ).apply()
            }
    }

    fun setMBIDRefreshToken(refreshToken: String) {
        accountPrefs.edit().putString(MBIDConstants.KEY_MBID_REFRESH_TOKEN, refreshToken).apply()
    }

    fun setMBIDRefreshTokenExpiresAt(refreshTokenExpiresAt: Long) {
        accountPrefs.edit()
            .putLong(MBIDConstants.KEY_MBID_REFRESH_TOKEN_EXPIRES_AT, refreshTokenExpiresAt)
            .apply()
    }

    fun setMBIDSecretKey(secretKey: String) = getApplicationContext()
        .getSharedPreferences(MBIDConstants.KEY_MBID_INTERNAL, Context.MODE_PRIVATE)
        .edit().putString(MBIDConstants.KEY_MBID_SECRET_KEY, secretKey).apply()

    fun setNormalAccountData(userData: String) {
        getApplicationContext()
            .getSharedPreferences(MBIDConstants.KEY_ACCOUNT_DATA, Context.MODE_PRIVATE)
            .edit().putString(MBIDConstants.KEY_ACCOUNT_DATA, userData).apply()
    }

    /**
     * DrasaRenAuthenticatorService.onBind sets this back to false on every bind.
     */
    fun setShouldRecoverAccount(shoureRecover: Boolean) {
        getApplicationContext()
            .getSharedPreferences(MBIDConstants.KEY_SHOULD_RECOVER_ACCOUNT, Context.MODE_PRIVATE)
            .edit().putBoolean(MBIDConstants.KEY_SHOULD_RECOVER_ACCOUNT, shoureRecover).apply()
    }

    fun setUUID(uuid: String) {
        accountPrefs.edit().putString(MBIDConstants.KEY_MBID_UUID, uuid).apply()
    }
}
