/*
 * Stores the app-start response and the high-frequency-update configs as JSON strings under two
 * keys in one private SharedPreferences file, and exposes typed getters over them. Each getter
 * re-reads and re-parses the stored response with a fresh Gson on every call. When the cache, a
 * section or a field is absent, the getter falls back to a fixed default. Writes use apply(), so
 * they persist asynchronously. clear removes both entries, which sends every getter back to its
 * default.
 */
package com.drasaren.tomodoko.utility.sharedprefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.format.DateUtils.HOUR_IN_MILLIS
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.drasaren.tomodoko.data.AppConfig
import com.drasaren.tomodoko.data.GeofenceConfig
import com.drasaren.tomodoko.data.HighFrequencyUpdateConfigs
import com.drasaren.tomodoko.data.StartAppResult

object AppStartResultAndConfigs {
    private const val KEY_APP_START_RESPONSE = "appStartResponse"
    private const val KEY_HFU_CONFIGS = "hfuConfigs"

    /**
     * Returns null when nothing is cached or parsing failed, so every caller below takes its
     * default.
     */
    private fun getCachedConfigs(context: Context): AppConfig? {
        val cache = getAppStartResponseCache(context)
        return cache?.config
    }

    private fun getTheSharedPref(context: Context): SharedPreferences {
        return context.getSharedPreferences("appStartResultAndConfigs", Context.MODE_PRIVATE)
    }

    /**
     * The raw JsonObject is stored as-is and only mapped to StartAppResult on read.
     */
    @SuppressLint("CommitPrefEdits")
    fun cacheAppStartResponse(context: Context, rawJsonResponse: JsonObject) {
        val sp = getTheSharedPref(context)
        sp.edit()
            .putString(KEY_APP_START_RESPONSE, Gson().toJson(rawJsonResponse))
            .apply()
    }

    /**
     * Kept under its own key, independent of the app-start response.
     */
    @SuppressLint("CommitPrefEdits")
    fun cacheHfuConfigs(context: Context, configs: HighFrequencyUpdateConfigs) {
        val sp = getTheSharedPref(context)

        sp.edit()
            .putString(KEY_HFU_CONFIGS, Gson().toJson(configs))
            .apply()
    }

    @SuppressLint("CommitPrefEdits")
    fun clear(context: Context) {
        val sp = getTheSharedPref(context)
        sp.edit().clear().apply()
    }

    fun getAdBlockerDuration(context: Context): Long {
        val cachedConfigs = getCachedConfigs(context)
        // The default of 24 hours becomes 24 * HOUR_IN_MILLIS = 86,400,000 ms.
        val durationInHours = cachedConfigs?.ads?.noInterstitialHoursAfterRewarded ?: 24
        return durationInHours * HOUR_IN_MILLIS
    }

    fun getAppStartResponseCache(context: Context): StartAppResult? {
        val sp = getTheSharedPref(context)

        val jsonStr = sp.getString(KEY_APP_START_RESPONSE, null)
        // A missing key leaves jsonStr null, and Gson returns null for it; malformed JSON throws
        // and is caught, also giving null.
        return try {
            Gson().fromJson(jsonStr, StartAppResult::class.java)
        } catch (_: Exception) {
            null
        }
    }

    fun getBackgroundLocationUpdatePeriod(context: Context): Long {
        val cachedConfigs = getCachedConfigs(context)
        // The stored value is multiplied by 1000, so it is treated as seconds: the default 600
        // gives 600,000 ms.
        val periodInMillis = cachedConfigs?.locationData?.backgroundUpdateFrequency ?: 600L
        return periodInMillis * 1000L
    }

    fun getBackgroundUpdateDistance(context: Context): Float {
        val cachedConfigs = getCachedConfigs(context)
        // Reads the same geofenceUpdate.distance field as getGeofenceRadius, with the same 100
        // default.
        return cachedConfigs?.locationData?.geofenceUpdate?.distance ?: 100f
    }

    fun getClickMarkerUpdatePeriod(context: Context): Long {
        val cachedConfigs = getCachedConfigs(context)
        // Default 20 becomes 20,000 ms.
        val periodInMillis = cachedConfigs?.locationData?.clickMarkerUpdateFrequency ?: 20L
        return periodInMillis * 1000L
    }

    fun getGeofenceConfigs(context: Context): GeofenceConfig? {
        val cachedConfigs = getCachedConfigs(context)
        return cachedConfigs?.locationData?.geofenceUpdate
    }

    fun getGeofenceExponentialBase(context: Context): Float {
        val cachedConfigs = getCachedConfigs(context)
        return cachedConfigs?.locationData?.geofenceUpdate?.exponentialBase ?: 2f
    }

    fun getGeofenceMinInterval(context: Context): Long {
        val cachedConfigs = getCachedConfigs(context)
        // Seconds to milliseconds: the default 30 gives 30,000.
        val timeInSeconds = cachedConfigs?.locationData?.geofenceUpdate?.time ?: 30L
        return timeInSeconds * 1000L
    }

    fun getGeofenceRadius(context: Context): Float {
        val cachedConfigs = getCachedConfigs(context)
        return cachedConfigs?.locationData?.geofenceUpdate?.distance ?: 100f
    }

    /**
     * Has the same null-on-missing-or-malformed behaviour as getAppStartResponseCache.
     */
    fun getHfuConfigs(context: Context): HighFrequencyUpdateConfigs? {
        val sp = getTheSharedPref(context)

        val jsonStr = sp.getString(KEY_HFU_CONFIGS, null)
        return try {
            Gson().fromJson(jsonStr, HighFrequencyUpdateConfigs::class.java)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Reads isDebugUser from the top level of the response, not from its config section.
     */
    fun getShouldRecordDetailedLogs(context: Context): Boolean {
        val cache = getAppStartResponseCache(context)
        return cache?.isDebugUser ?: false
    }

    fun getShowAdInChatroom(context: Context): Boolean {
        val cachedConfigs = getCachedConfigs(context)
        return cachedConfigs?.ads?.showAdInChatroom ?: false
    }

    fun getShowAdOnStickerView(context: Context): Boolean {
        val cachedConfigs = getCachedConfigs(context)
        return cachedConfigs?.ads?.showAdOnStickerView ?: false
    }

    fun getShowNowBeforeSecond(context: Context): Int {
        val cachedConfigs = getCachedConfigs(context)
        // The default is 3 * 60 = 180 seconds.
        return cachedConfigs?.locationData?.showNowBeforeSeconds ?: 3 * 60
    }

    /**
     * return true if neverPay is enabled, false if neverPay is disabled
     */
    fun isNeverPayerInterstitialEnabled(context: Context): Boolean {
        return getCachedConfigs(context)?.ads?.showInterstitialForNeverPayUser ?: false
    }
}
