/*
 * Wraps the list of followed agents, each with its own items.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class Followings (
    val followings: List<FollowingAgent>
)
