/*
 * Holds the latest status of each following, in one list.
 */
package com.drasaren.tomodoko.data.user.status

import androidx.annotation.Keep

@Keep
data class RTSGetLatestResponse(
    val followings: List<FollowingLatestStatus>,
)
