/*
 * Caches the user's latest status, the raw server response to a status update, and the newest
 * system-provided location as Gson JSON strings in the "updatedStatus" preferences file. The
 * response is stored once as raw JSON and read back either as a typed StatusUpdateResponse or as a
 * JsonObject, so both views always come from the same text. clear wipes all three entries
 * together.
 */
package com.drasaren.tomodoko.utility.sharedprefs

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.drasaren.tomodoko.data.user.SelfStatus
import com.drasaren.tomodoko.data.user.StatusUpdateResponse
import com.drasaren.tomodoko.data.user.status.SimpleLocation
import com.drasaren.tomodoko.utility.estimatedTimestamp
import com.drasaren.tomodoko.utility.getSafeAccuracy

object UpdatedStatus {
  private fun getTheSharedPref(context: Context): SharedPreferences =
    context.getSharedPreferences("updatedStatus", Context.MODE_PRIVATE)

  private const val KEY_LATEST_UPDATED_STATUS = "latestUpdatedStatus"
  private const val KEY_STATUS_UPDATE_RESPONSE = "statusUpdateResponse"
  private const val KEY_LAST_LOCATION_PROVIDED_BY_SYSTEM = "lastLocationProvidedBySystem"

  fun cacheLatestUpdatedStatus(context: Context, selfStatus: SelfStatus) {
    getTheSharedPref(context).edit().putString(
      KEY_LATEST_UPDATED_STATUS, Gson().toJson(selfStatus)
    ).apply()
  }

  /**
   * An absent entry gives a null string, which Gson turns into a null result.
   */
  fun getLatestUpdatedStatus(context: Context): SelfStatus? =
    Gson().fromJson(
      getTheSharedPref(context).getString(KEY_LATEST_UPDATED_STATUS, null), SelfStatus::class.java
    )

  /**
   * Returns null when nothing is cached or the stored text fails to parse into this type.
   */
  fun getStatusUpdateResponseCache(context: Context): StatusUpdateResponse? {
    val cachedResult =
      getTheSharedPref(context).getString(KEY_STATUS_UPDATE_RESPONSE, null)
    return try {
      Gson().fromJson(cachedResult, StatusUpdateResponse::class.java)
    } catch (e: Exception) {
      null
    }
  }

  /**
   * A missing entry makes fromJson return null, so asJsonObject throws and the catch returns null;
   * stored JSON that is not an object ends the same way.
   */
  fun getStatusRawUpdateResponseCache(context: Context): JsonObject? {
    return try {
      val cachedResult =
        getTheSharedPref(context).getString(KEY_STATUS_UPDATE_RESPONSE, null)
      Gson().fromJson(cachedResult, JsonElement::class.java).asJsonObject
    } catch (e: Exception) {
      null
    }
  }

  /**
   * Stores the whole raw object, so both readers above parse this same text.
   */
  fun cacheStatusUpdateResponse(context: Context, rawJsonResponse: JsonObject) {
    getTheSharedPref(context).edit().putString(
      KEY_STATUS_UPDATE_RESPONSE, Gson().toJson(rawJsonResponse)
    ).apply()
  }

  fun clear(context: Context) {
    getTheSharedPref(context).edit().clear().apply()
  }

  fun getLastLocationProvidedBySystem(context: Context): SimpleLocation? {
    val lastLoc =
      getTheSharedPref(context).getString(KEY_LAST_LOCATION_PROVIDED_BY_SYSTEM, null)

    return try {
      Gson().fromJson(lastLoc, SimpleLocation::class.java)
    } catch (e: Exception) {
      null
    }
  }

  /**
   * Replaces the cached location only when none is cached or the new fix's estimated timestamp is
   * later, so an older fix arriving late never overwrites a newer one; an equal timestamp keeps
   * the existing entry.
   */
  fun onGetLocationFromSystem(context: Context, location: Location) {
    val last = getLastLocationProvidedBySystem(context)
    if (last == null || last.timestamp < location.estimatedTimestamp()) {
      val newLoc = SimpleLocation(
        location.latitude,
        location.longitude,
        location.getSafeAccuracy(),
        location.estimatedTimestamp()
      )
      // The stored timestamp is the same estimated value compared above, keeping later comparisons
      // consistent.
      getTheSharedPref(context).edit()
        .putString(KEY_LAST_LOCATION_PROVIDED_BY_SYSTEM, Gson().toJson(newLoc)).apply()
    }
  }
}
