/*
 * Groups subscription data by kind; each of the three fields may be null.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class NotificationSubscriptions (
    val USER_FOLLOWING_PLACE: Map<String, FollowingPlaceDetail>?,
    val USER_LOW_BATTERY_LEVEL: NotificationList?,
    val USER_ON_LONG_TRIP: NotificationList?
)
