/*
 * Groups a string user id with its list of timestamped status items.
 */
package com.drasaren.tomodoko.data.user.status

import androidx.annotation.Keep

@Keep
data class FollowingLatestStatus(val userId: String, val items: List<FollowingLatestStatusItem>)
