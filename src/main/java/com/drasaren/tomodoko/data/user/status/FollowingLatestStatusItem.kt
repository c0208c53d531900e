/*
 * One entry of FollowingLatestStatus.items: a Long timestamp paired with its FollowingStatusProps.
 */
package com.drasaren.tomodoko.data.user.status

import androidx.annotation.Keep

@Keep
data class FollowingLatestStatusItem(val timestamp: Long, val props: FollowingStatusProps)
