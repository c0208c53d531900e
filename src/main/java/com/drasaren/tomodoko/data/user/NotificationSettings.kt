/*
 * Holds six on/off flags, one per notification event kind, as a plain immutable value.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class NotificationSettings(
    val chat_event: Boolean,
    val daily_profile_views_event: Boolean,
    val friend_request_event: Boolean,
    val user_low_battery_level_event: Boolean,
    val user_on_long_trip_event: Boolean,
    val new_unknown_place_event: Boolean
)
