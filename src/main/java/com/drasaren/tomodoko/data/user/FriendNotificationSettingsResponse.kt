/*
 * Holds per-friend notification switches and reports whether any applicable switch is on.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class FriendNotificationSettingsResponse(
    val arrives_at_own_places: Boolean,
    val pre_arrives_at_own_places: Boolean,
    val back_online: Boolean,
    val is_nearby: Boolean,
    val is_offline: Boolean,
    val leaves_own_places: Boolean,
    val low_battery_level: Boolean,
    val on_long_stay: Boolean,
    val moving_report: Boolean
){
    /**
     * For members, this is true if any of the nine flags is set; for non-members only
     * low_battery_level counts, so moving_report alone yields false.
     */
    fun isAllSwitchOn(isMember: Boolean): Boolean {
        return if (isMember) low_battery_level || arrives_at_own_places || leaves_own_places || pre_arrives_at_own_places || on_long_stay || is_offline || back_online || is_nearby || moving_report
        else low_battery_level
    }
}
