/*
 * Holds the string keys and codes shared across the login SDK: preference file names and entry
 * keys read by MBIDSharedPref, account data keys, cipher settings, and intent extras with their
 * result codes. Several values, such as KEY_MBID_INTERNAL, KEY_ACCOUNT_DATA and
 * KEY_SHOULD_RECOVER_ACCOUNT, serve both as a preference file name and as the key of an entry
 * inside that file.
 */
package com.synelix.mbid.loginsdk.util

internal object MBIDConstants {
    const val KEY_MBID_REFRESH_TOKEN = "mbid.refreshToken"
    const val KEY_MBID_API_KEY = "mbid.api.key"
    const val KEY_MBID_ACCESS_TOKEN = "mbid.accessToken"
    const val KEY_MBID_ACCESS_TOKEN_EXPIRES_AT = "mbid.accessToken.expiresAt"
    const val KEY_MBID_REFRESH_TOKEN_EXPIRES_AT = "mbid.refreshToken.expiresAt"
    const val KEY_MBID_LOCALE = "mbid.locale"
    const val KEY_MBID_COUNTRY = "mbid.country"
    const val KEY_MBID_UUID = "mbid.accessToken.uuid"
    const val KEY_MBID_ACCOUNT = "mbid.account"
    const val KEY_MBID_INTERNAL = "mbidInternal"
    const val KEY_ACCOUNT_DATA = "accountData"
    const val KEY_SHOULD_RECOVER_ACCOUNT = "shouldRecoverAccount"

    const val ACCOUNT_AUTH_TOKEN_KEY = "com.drasaren.mbid.authToken"
    const val ACCOUNT_USER_DATA_KEY = "com.drasaren.mbid.userdata"

    const val KEY_MBID_SECRET_KEY = "mbid.secret.key"

    const val KEYSTORE_PROVIDER = "AndroidKeyStore"
    /**
     * Standard JCA transformation strings: AES in GCM mode with no padding, and RSA in ECB mode
     * with PKCS#1 padding.
     */
    const val AES_MODE = "AES/GCM/NoPadding"
    const val RSA_MODE = "RSA/ECB/PKCS1Padding"

    // Result from intent
    @JvmField
    internal val RESULT_ACTION_EMPTY = -1
    @JvmField
    internal val RESULT_ACTION_CANCELED = 1
    @JvmField
    internal val RESULT_ACTION_CONTINUE = 2

    @JvmField
    internal val KEY_EXTRA_RES_THEME_STYLE = "keyExtraResThemeStyle"

    @JvmField
    internal val KEY_EXTRA_RES_LOGO = "keyExtraResLogo"
    @JvmField
    internal val KEY_EXTRA_RES_BACKGROUND = "keyExtraResBackground"
    @JvmField
    internal val KEY_EXTRA_RES_BACKGROUND_COLOR = "keyExtraResBackgroundColor"

    @JvmField
    internal val KEY_EXTRA_MBID = "keyExtraMBIDInfo"
    @JvmField
    internal val KEY_EXTRA_ACTION = "keyExtraAction"
}
