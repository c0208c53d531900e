/*
 * Holds one mutable record of login settings and session values. Every field is a var with a
 * default, so the class can be built with no arguments and changed in place. As a data class, its
 * equals, hashCode and copy cover every field listed.
 */
package com.synelix.mbid.loginsdk.data.model

import java.util.ArrayList

/**
 * Each construction evaluates the LoginSharing default again, so each instance gets its own empty
 * ArrayList. A copy, however, reuses the same LoginSharing object unless it is replaced.
 */
data class Internal(
    var initFrag: Long? = null,
    @Deprecated(message = "不再這邊使用,請直接從 MBIDSharedPref取得")
    var MBID_SECRET_KEY: String = "",
    @Deprecated(message = "不再這邊使用,請直接從 MBIDSharedPref取得")
    var MBID_API_KEY: String = "",
    var MBID_EMAIL: String = "",
    var MBID_VERIFY_TOKEN: String = "",
    var MBID_VERIFY_CHALLENGE: String = "",
    var MBID_MSG_ID: String? = "",
    var MBID_LOCAL_FULL: String = "",
    @Deprecated(message = "不再這邊使用,請直接從 MBIDSharedPref取得")
    var MBID_LOCAL: String = "",
    @Deprecated(message = "不再這邊使用,請直接從 MBIDSharedPref取得")
    var MBID_COUNTRY: String = "",
    var MBID_URL_SCHEME_ENABLE: Boolean = true,
    var MBID_DEV: Boolean = false,
    var MBID_TOMODOKO_DEV: Boolean = false,
    var MBID_ENABLE_AUTO_REFRESH_TOKEN: Boolean = false,
    var MBID_REDIRECT_CLASS: String? = null,
    var MBID_NOTIFY_RELOGIN_DIALOG: Boolean = false,
    var MBID_ENABLE_BUILT_IN_LOGOUT_DIALOG: Boolean = false,
    var MBID_LAST_TIMESTAMP_OFFSET: Long = 0L,
    var MBID_TOKEN_DOMAIN_LIST: LoginSharing = LoginSharing(ArrayList()),
)
