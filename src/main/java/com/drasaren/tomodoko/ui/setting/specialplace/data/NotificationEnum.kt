/*
 * Lists notification kinds, each with a lowercase desc string; NEW_UNKNOWN_PLACE_EVENT's desc
 * drops the _event suffix.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.data

enum class NotificationEnum(val desc: String) {
    USER_FOLLOWING_PLACE("user_following_place"),
    USER_ON_LONG_TRIP("user_on_long_trip"),
    USER_LOW_BATTERY_LEVEL("user_low_battery_level"),
    CHAT("chat"),
    FRIEND_REQUEST("friend_request"),
    INSTANT("instant"),
    NEW_UNKNOWN_PLACE_EVENT("new_unknown_place")
}
