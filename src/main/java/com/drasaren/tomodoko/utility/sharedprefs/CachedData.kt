/*
 * Keeps small pieces of app state in the private "cachedData" preferences file, each under its own
 * key, with getters returning fixed defaults when a key is absent. Writes go through apply or the
 * KTX edit block, so they reach memory at once and disk in the background. Several readers combine
 * the stored value with the current clock or the activity-recognition permission, so the same
 * stored value can read differently over time. onDeviceReboot clears the activity-transition flag,
 * onActivityTransitionDetectorSetup sets it, and shouldResetActivityTransitionDetector stays true
 * until the latter has run.
 */
package com.drasaren.tomodoko.utility.sharedprefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.android.gms.location.DetectedActivity.IN_VEHICLE
import com.google.android.gms.location.DetectedActivity.ON_BICYCLE
import com.google.android.gms.location.DetectedActivity.RUNNING
import com.google.android.gms.location.DetectedActivity.STILL
import com.google.android.gms.location.DetectedActivity.UNKNOWN
import com.google.android.gms.location.DetectedActivity.WALKING
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.physicalactivity.ActivityRecognitionUtils

object CachedData {
  /**
   * Each call asks the Context for the file by name; no instance is held by this object.
   */
  private fun getTheSharedPref(context: Context): SharedPreferences =
    context.getSharedPreferences("cachedData", Context.MODE_PRIVATE)

  private const val KEY_MEMBERSHIP_EXPIRED_TIMESTAMP = "membershipExpiredTimestamp"
  private const val KEY_KEEP_LOCATION_UPDATING_UNTIL = "keepLocationUpdatingUntil"
  private const val KEY_LAST_MOVING_ACTIVITY_TRIGGER_TIMESTAMP =
    "lastMovingActivityTriggerTimestamp"
  private const val KEY_LAST_GEOFENCE_TRIGGERED_TIMESTAMP = "lastGeofenceTriggeredTimestamp"
  private const val KEY_FAMILY_ID_TO_RESTORE = "familyIdToRestore"
  private const val KEY_BLOCK_INTERSTITIAL_UNTIL = "blockInterstitialUntil"
  private const val KEY_RTS_HOST_FOR_MEDIA_DOWNLOAD = "rtsHostForMediaDownload"
  private const val KEY_ADAPTIVE_GEOFENCE_RADIUS = "adaptiveGeofenceRadius"
  private const val KEY_CURRENT_ACTIVITY = "currentActivity"
  private const val KEY_IS_TOKEN_INVOKED_OR_EMPTY = "isTokenInvokedOrEmpty"
  private const val KEY_HAS_ACT_TRANSITION_DETECTOR_SETUP = "hasActTransitionDetectorSetup"

  /**
   * Maps the stored DetectedActivity type code to a lowercase label; any code outside the five
   * listed, a missing value (read as UNKNOWN), or a denied permission yields "unknown".
   */
  fun getCurrentActivity(context: Context): String {
    val currentActivity = getTheSharedPref(context).getInt(KEY_CURRENT_ACTIVITY, UNKNOWN)
    return if (ActivityRecognitionUtils.isPermissionGranted(context)) {
      when (currentActivity) {
        IN_VEHICLE -> "in_vehicle"
        ON_BICYCLE -> "on_bicycle"
        RUNNING -> "running"
        WALKING -> "walking"
        STILL -> "still"
        else -> "unknown"
      }
    } else {
      "unknown"
    }
  }

  fun setCurrentActivity(context: Context, activityType: Int) {
    getTheSharedPref(context).edit().putInt(KEY_CURRENT_ACTIVITY, activityType).apply()
  }

  fun setAdaptiveGeofenceRadius(context: Context, value: Float) {
    getTheSharedPref(context).edit().putFloat(KEY_ADAPTIVE_GEOFENCE_RADIUS, value).apply()
  }

  /**
   * Returns 100f until a radius has been stored.
   */
  fun getAdaptiveGeofenceRadius(context: Context): Float =
    getTheSharedPref(context).getFloat(KEY_ADAPTIVE_GEOFENCE_RADIUS, 100f)

  /**
   * Acts only when the key is absent: an existing value, even an expired one, is left alone,
   * otherwise the block is pushed 3000 minutes (180,000,000 ms, 50 hours) past now.
   */
  fun initBlockInterstitialUntil(context: Context) {
    if (getTheSharedPref(context).contains(KEY_BLOCK_INTERSTITIAL_UNTIL)) return
    extendInterstitialBlockerDuration(context, 3000 * 60 * 1000L)
  }

  /**
   * Extends from whichever is later, now or the stored end, so an unexpired block grows rather
   * than restarts; e.g. a stored end of now + 10 min with amount 5 min gives now + 15 min, while
   * an expired or absent (0) end gives now + 5 min.
   */
  fun extendInterstitialBlockerDuration(context: Context, amount: Long) {
    val theBigger = Math.max(System.currentTimeMillis(), getBlockInterstitialUntil(context))
    getTheSharedPref(context).edit().putLong(KEY_BLOCK_INTERSTITIAL_UNTIL, amount + theBigger)
      .apply()
  }

  fun getBlockInterstitialUntil(context: Context): Long =
    getTheSharedPref(context).getLong(KEY_BLOCK_INTERSTITIAL_UNTIL, 0)

  fun cacheFamilyIdToRestore(context: Context, familyId: Long) {
    getTheSharedPref(context).edit().putLong(KEY_FAMILY_ID_TO_RESTORE, familyId).apply()
  }

  fun clearFamilyIdToRestore(context: Context) {
    getTheSharedPref(context).edit().remove(KEY_FAMILY_ID_TO_RESTORE).apply()
  }

  /**
   * A missing key reads as -1 and becomes null; any stored negative ID is also reported as null,
   * so only IDs of zero or more come back.
   */
  fun getFamilyIdToRestore(context: Context): Long? {
    return getTheSharedPref(context).getLong(KEY_FAMILY_ID_TO_RESTORE, -1).takeIf { it >= 0 }
  }

  fun getLastGeofenceTriggeredTimestamp(context: Context): Long =
    getTheSharedPref(context).getLong(KEY_LAST_GEOFENCE_TRIGGERED_TIMESTAMP, 0)

  fun onGeofenceTriggered(context: Context) {
    getTheSharedPref(context).edit()
      .putLong(KEY_LAST_GEOFENCE_TRIGGERED_TIMESTAMP, System.currentTimeMillis()).apply()
  }

  fun onMovingActivityTrigger(context: Context) {
    getTheSharedPref(context).edit()
      .putLong(KEY_LAST_MOVING_ACTIVITY_TRIGGER_TIMESTAMP, System.currentTimeMillis())
      .apply()
  }

  /**
   * Returns null when the permission is missing or the last trigger is 24 hours (86,400,000 ms)
   * old or more; an absent key reads as 0, which is far enough in the past to also give null.
   */
  fun getLastMovingActivityTimestamp(context: Context): Long? {
    val hasPermission = ActivityRecognitionUtils.isPermissionGranted(context)
    val triggerTimestamp =
      getTheSharedPref(context).getLong(KEY_LAST_MOVING_ACTIVITY_TRIGGER_TIMESTAMP, 0)

    return if (!hasPermission || (System.currentTimeMillis() - triggerTimestamp) >= 24 * 60 * 60 * 1000) null
    else triggerTimestamp
  }

  /**
   * True only while the stored expiry is strictly later than now; an absent key reads as 0 and
   * counts as expired.
   */
  fun isMembershipNotExpired(context: Context): Boolean {
    val thePast = getTheSharedPref(context).getLong(KEY_MEMBERSHIP_EXPIRED_TIMESTAMP, 0)
    return thePast > System.currentTimeMillis()
  }

  /**
   * A null expiryTime is stored as 0, which isMembershipNotExpired treats as expired.
   */
  fun setMembershipExpiredTimestamp(context: Context, membership: Membership) {
    return getTheSharedPref(context).edit()
      .putLong(KEY_MEMBERSHIP_EXPIRED_TIMESTAMP, membership.expiryTime ?: 0).apply()
  }

  fun setKeepLocationUpdatingTimestamp(context: Context, until: Long) {
    getTheSharedPref(context).edit().putLong(KEY_KEEP_LOCATION_UPDATING_UNTIL, until).apply()
  }

  /**
   * Returns 0 when no deadline has been stored.
   */
  fun getLocationUpdatingTimestamp(context: Context): Long {
    return getTheSharedPref(context).getLong(KEY_KEEP_LOCATION_UPDATING_UNTIL, 0)
  }

  fun cacheRTSHostForMediaDownload(context: Context, host: String) {
    getTheSharedPref(context).edit { putString(KEY_RTS_HOST_FOR_MEDIA_DOWNLOAD, host) }
  }

  /**
   * Null until a host has been cached.
   */
  fun getRTSHostForMediaDownload(context: Context): String? =
    getTheSharedPref(context).getString(KEY_RTS_HOST_FOR_MEDIA_DOWNLOAD, null)

  fun setIsTokenInvokedOrEmpty(context: Context, value: Boolean) {
    getTheSharedPref(context).edit { putBoolean(KEY_IS_TOKEN_INVOKED_OR_EMPTY, value) }
  }

  /**
   * False until a value has been stored.
   */
  fun isTokenInvokedOrEmpty(context: Context): Boolean =
    getTheSharedPref(context).getBoolean(KEY_IS_TOKEN_INVOKED_OR_EMPTY, false)

  /**
   * Removes every key in this file, including the interstitial block end, so the next
   * initBlockInterstitialUntil starts a fresh 3000-minute block.
   */
  fun clear(context: Context) {
    getTheSharedPref(context).edit().clear().apply()
  }

  fun onDeviceReboot(context: Context) {
    getTheSharedPref(context).edit { putBoolean(KEY_HAS_ACT_TRANSITION_DETECTOR_SETUP, false) }
  }

  fun onActivityTransitionDetectorSetup(context: Context) {
    getTheSharedPref(context).edit { putBoolean(KEY_HAS_ACT_TRANSITION_DETECTOR_SETUP, true) }
  }

  /**
   * True when the flag is false or missing, that is after onDeviceReboot or before any setup has
   * been recorded.
   */
  fun shouldResetActivityTransitionDetector(context: Context): Boolean {
    return getTheSharedPref(context).getBoolean(
      KEY_HAS_ACT_TRANSITION_DETECTOR_SETUP, false
    ).not()
  }
}
