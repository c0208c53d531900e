/*
 * Six kinds of timeline message, split by own versus friend timeline.
 */
package com.drasaren.tomodoko.ui.profile.timeline

enum class TimelineMessageType {
    SELF_EMPTY_LIST,
    FRIEND_EMPTY_LIST,
    FRIEND_OFFLINE,
    FRIEND_PRIVACY,
    SELF_PRIVACY,
    NOT_FRIEND
}
