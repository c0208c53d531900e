/*
 * Pairs a user ID and timestamp with that user's FollowingStatusProps.
 */
package com.drasaren.tomodoko.data.user.status

import androidx.annotation.Keep

@Keep
data class RTSStatusResponse(
    val userId: String,
    val props: FollowingStatusProps,
    val timestamp: Long
)
