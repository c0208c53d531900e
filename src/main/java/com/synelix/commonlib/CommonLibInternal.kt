package com.synelix.commonlib

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale
import java.util.TimeZone

/** The library's shared settings (stored by CommonLib.InitBuilder.init) and the device facts every request carries. */
internal object CommonLibInternal {
    var customCountry: String? = null
    var bypassInstalledApp = false
    var installedAppArray: ArrayList<String> = ArrayList()
        private set

    fun setInstalledAppArray(apps: ArrayList<String>) {
        installedAppArray = apps
    }

    fun getVersionCode(context: Context, defaultValue: Int): Int = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        defaultValue
    }

    /** The base of every request body: the app, the device and the user's country and language. */
    fun getConfigData(context: Context): Map<String, Any?> = mapOf(
        "packageName" to context.packageName,
        "versionCode" to getVersionCode(context, 0),
        "libVersionCode" to CommonLib.VersionCode,
        "uuid" to CommonLib.getUuid(context),
        "country" to CommonLib.getCountry(context),
        "language" to Locale.getDefault().language,
        "timezone" to TimeZone.getDefault().id,
        "os" to "android",
        "osVersion" to Build.VERSION.SDK_INT,
        "model" to Build.MODEL,
    )

    /** Time zone id to the ISO country it belongs to, from the platform's time zone data. */
    fun initTimezoneToCountryHashMap(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        for (id in android.icu.util.TimeZone.getAvailableIDs()) {
            val region = android.icu.util.TimeZone.getRegion(id)
            if (region.length == 2) map[id] = region
        }
        return map
    }
}
