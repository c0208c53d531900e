/*
 * Enumerates navigation origins; the info screen passes COMMON when moving on.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

enum class NavigationType {
    COMMON,
    FROM_FRIEND_MARKER,
    TIMELINE,
    SOCIAL_FEED
}
