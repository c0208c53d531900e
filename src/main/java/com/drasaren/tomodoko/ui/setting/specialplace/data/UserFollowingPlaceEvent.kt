/*
 * Followed-place event kinds; each string is matched against a payload's event.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.data

enum class UserFollowingPlaceEvent(val event: String) {
    ARRIVE("arrive"),
    LEAVE("leave"),
    PRE_ARRIVE("pre_arrive")
}
