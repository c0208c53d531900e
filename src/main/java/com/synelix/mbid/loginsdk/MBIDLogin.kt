/*
 * Public entry point of the SDK. init turns an optional Builder into an Internal config and stores
 * it through MBIDInternal.updateConfig. It then requests system info from the server and, on
 * success, adds the server time offset and the login-sharing domain list to the stored config and
 * saves it again. The remaining methods prompt for notification permission and register or
 * unregister this instance's TimeChangeReceiver for time and timezone changes.
 */
package com.synelix.mbid.loginsdk

import android.content.Intent
import android.content.IntentFilter

import com.google.gson.Gson
import com.synelix.mbid.loginsdk.data.model.Internal
import com.synelix.mbid.loginsdk.data.model.MBIDSysInfo
import com.synelix.mbid.loginsdk.interfaces.MBIDHttpCallback
import com.synelix.mbid.loginsdk.network.MBIDApi
import com.synelix.mbid.loginsdk.receiver.TimeChangeReceiver
import com.synelix.mbid.loginsdk.util.MBIDInternal
import com.synelix.mbid.loginsdk.util.NotificationPermissionController

import okhttp3.Request
import okhttp3.Response

import java.util.regex.Matcher
import java.util.regex.Pattern

class MBIDLogin {

    /**
     * Each MBIDLogin owns its own receiver, so unregistering must use the same instance that
     * registered. Otherwise unregisterReceiver throws IllegalArgumentException.
     */
    private val timeChangeReceiver = TimeChangeReceiver()

    /**
     * With a null builder every Internal field keeps its default value.
     */
    fun init(builder: Builder? = null): String {
        val internal = Internal().apply {
            builder?.run {
                // The full locale joins local and country: local "en-us" with country "gb" gives
                // "en-us-gb". With no country it is local alone.
                MBID_LOCAL_FULL = country?.let { "$local-$it" } ?: local
                MBIDInternal.mbidLocale = local
                // Only a non-empty country replaces the stored MBIDInternal country; otherwise the
                // previous value stays.
                country?.takeIf { it.isNotEmpty() }?.run { MBIDInternal.mbidCountry = this }
                MBID_URL_SCHEME_ENABLE = enableEmailUrlScheme
                MBID_DEV = enableDevMode
                MBID_TOMODOKO_DEV = enableTomodokoMode
                // Auto refresh is always turned off, whatever the builder holds.
                MBID_ENABLE_AUTO_REFRESH_TOKEN = false
                MBID_REDIRECT_CLASS = redirectClass?.name
                MBID_ENABLE_BUILT_IN_LOGOUT_DIALOG = enableBuiltInLogoutDialog
            }
        }
        MBIDInternal.updateConfig(internal)
        MBIDApi().getSysInfo(object : MBIDHttpCallback() {
            override fun success(responseBody: String?, response: Response?, request: Request?) {
                super.success(responseBody, response, request)
                // Fields missing from the JSON stay null, and the run blocks below skip them.
                val info = Gson().fromJson(responseBody, MBIDSysInfo::class.java)
                info.timestamp?.run {
                    // Server timestamp minus device time in seconds. A server value of 1000 while
                    // the device reads 990 gives an offset of +10.
                    MBIDInternal.internal.MBID_LAST_TIMESTAMP_OFFSET =
                        this - (System.currentTimeMillis() / 1000)
                }
                info.loginSharing?.run {
                    MBIDInternal.internal.MBID_TOKEN_DOMAIN_LIST = this
                }
                // Saves the config a second time so the server values are kept.
                MBIDInternal.updateConfig(MBIDInternal.internal)
            }
        })
        // Returned as the SDK version string.
        return "0.6.15"
    }

    fun promptForPushNotifications() {
        NotificationPermissionController().prompt()
    }

    fun registerTimeChangeReceiver() {
        MBIDInternal.getApplicationContext().registerReceiver(
            timeChangeReceiver,
            IntentFilter().apply {
                addAction(Intent.ACTION_TIME_CHANGED)
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
            },
        )
    }
    fun unregisterTimeChangeReceiver() {
        MBIDInternal.getApplicationContext().unregisterReceiver(timeChangeReceiver)
    }


    class Builder {
        var country: String? = null
        var redirectClass: Class<*>? = null
        var enableEmailUrlScheme: Boolean = true
        var enableDevMode: Boolean = false
        var enableTomodokoMode: Boolean = false
        var enableBuiltInLogoutDialog: Boolean = false
        /**
         * The getter checks the value on every read. If two word characters, a hyphen and two more
         * word characters appear anywhere in it, the whole value is kept; otherwise "en-us" is
         * returned. For example, "ja-jp" stays as it is, while "ja" becomes "en-us".
         */
        var local: String = ""
            get() {
                val pattern: Pattern = Pattern.compile("\\w{2}-\\w{2}", Pattern.DOTALL or Pattern.CASE_INSENSITIVE)
                val matcher: Matcher = pattern.matcher(field)
                return if (matcher.find()) {
                    field
                } else {
                    "en-us"
                }
            }
    }
}
