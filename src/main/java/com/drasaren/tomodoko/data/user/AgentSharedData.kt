/*
 * Pairs a followed user's profile with their latest status, and turns the status location
 * timestamp into relative "ago" text, an optional reminder and a sort flag. All three compare
 * status.location.updateTimestamp, in milliseconds, with the current clock, and return a neutral
 * result when it is missing. isFriend and isInvited are mutable flags kept beside the immutable
 * profile and status.
 */
package com.drasaren.tomodoko.data.user

import android.content.Context

import androidx.annotation.Keep

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.ui.FollowingStatus
import com.drasaren.tomodoko.ui.agentstatus.ReminderType
import com.drasaren.tomodoko.utility.SharedPrefUtils

@Keep
data class AgentSharedData(
    val profile: AgentProfile,
    val status: FollowingStatus?,
    var isFriend: Boolean = false,
    var isInvited: Boolean = false
) {
    /**
     * Returns an empty string without a timestamp. Otherwise it buckets the elapsed milliseconds
     * as under a minute, minutes, hours, days (under 365) or years, and truncates each count, so
     * 125,000 ms gives "2" minutes. isShort only changes the minute and hour strings, and a
     * timestamp in the future falls into "just now".
     */
    fun getLastUpdateTime(context: Context, isShort: Boolean = false): String {
        val lastUpdateTimestamp = status?.location?.updateTimestamp
        if (lastUpdateTimestamp == null) return ""
        val currentTimestamp = System.currentTimeMillis()
        val timeDifference = currentTimestamp - lastUpdateTimestamp

        return when {
            timeDifference < 60 * 1000 -> context.getString(R.string.just_now)
            timeDifference < 60 * 60 * 1000 -> if (isShort) {
                context.getString(R.string.minute_ago_formatted_short)
                    .format((timeDifference / (60 * 1000)).toInt().toString())
            } else {
                context.getString(R.string.minute_ago_formatted)
                    .format((timeDifference / (60 * 1000)).toInt().toString())
            }

            timeDifference < 24 * 60 * 60 * 1000 -> if (isShort) {
                context.getString(R.string.hour_ago_formatted_short)
                    .format((timeDifference / (60 * 60 * 1000)).toInt().toString())
            } else {
                context.getString(R.string.hour_ago_formatted)
                    .format((timeDifference / (60 * 60 * 1000)).toInt().toString())
            }

            // The 365L makes the product a Long, because 365 days in milliseconds (31,536,000,000)
            // would overflow Int, while the 24-hour product (86,400,000) fits.
            timeDifference < 365L * 24 * 60 * 60 * 1000 -> context.getString(R.string.day_ago_formatted)
                .format((timeDifference / (24 * 60 * 60 * 1000)).toInt().toString())

            else -> context.getString(R.string.year_ago_formatted)
                .format((timeDifference / (365L * 24 * 60 * 60 * 1000)).toInt().toString())
        }
    }

    val isOnline: Boolean
        get() = status?.isOnline ?: false

    /**
     * Checks run in a fixed order and the first match wins, so a stale location reports INACTIVE
     * or permission problems before any power, battery or data setting. It returns null when
     * status or its timestamp is absent.
     */
    fun getReminderType(context: Context): ReminderType? {
        if (status == null) return null
        val lastUpdateTimestamp = status.location?.updateTimestamp ?: return null
        // Compares this profile's id with the UID stored in SharedPrefUtils, so the user's own
        // entry skips the fresh-location shortcut below and always goes through the full checks.
        val arePairedReminderAllowed = profile.id == SharedPrefUtils.getUID(context)
        return if ((System.currentTimeMillis() - lastUpdateTimestamp < ToMoConfig.BACKGROUND_LOCATION_UPDATE_PERIOD * 2.5) && !arePairedReminderAllowed) {
            // Another user's location is still fresh, so no reminder is shown
            null
        } else if ((System.currentTimeMillis() - lastUpdateTimestamp) > 172_800_000) {
            // 172,800,000 milliseconds = 48 hours
            ReminderType.INACTIVE
        } else if (status.isLocationPermissionDisabled) {
            ReminderType.NO_LOCATION_PERMISSION
        } else if (System.currentTimeMillis() - lastUpdateTimestamp > 1000L * 60 * ToMoConfig.IS_OFFLINE_AFTER_MINUTES) {
            ReminderType.CANNOT_ACCESS
        } else if (profile.isAppVersionOutOfDate == true) {
            ReminderType.APP_VERSION_OUT_OF_DATE
        } else if (status.isInPowerSavingMode) {
            ReminderType.POWER_SAVER_ON
        } else if (status.isBatteryOptimizationOn) {
            ReminderType.BATTERY_OPTIMIZATION_ON
        } else if (status.isPhysicalActivityPermissionDisabled) {
            ReminderType.NO_PHYSICAL_ACTIVITY_PERMISSION
        } else if (status.isBackgroundDataRestricted) {
            ReminderType.BACKGROUND_DATA_RESTRICTED
        } else {
            null
        }
    }

    /**
     * Return true if the last update time is less than 2 days(within 48 hours)
     */
    fun getSortingPriority(currentTimestamp: Long): Boolean {
        // A status or location without a timestamp counts as recent and returns true, so such
        // agents sort with those updated within 48 hours.
        val lastUpdateTimestamp = status?.location?.updateTimestamp ?: return true
        return currentTimestamp - lastUpdateTimestamp < 172_800_000 // 172,800,000 milliseconds = 48 hours
    }
}
