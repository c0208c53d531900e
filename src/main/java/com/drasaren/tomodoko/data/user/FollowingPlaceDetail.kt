/*
 * Groups FriendPlaceDetail entries under a place name that may be null.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class FollowingPlaceDetail(
    val friends: List<FriendPlaceDetail>,
    val name: String?
)
