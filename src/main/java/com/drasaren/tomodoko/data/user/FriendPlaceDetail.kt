/*
 * Pairs a friend id with arrive, pre-arrive and leave event flags.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class FriendPlaceDetail(
    val arrive_event: Boolean,
    val friend_id: Int,
    val leave_event: Boolean,
    val pre_arrive_event: Boolean
)
