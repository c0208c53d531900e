/*
 * Holds a list of following-agent login states, kept intact by @Keep.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class RealtimeServerLoginResponse(
    val followings: List<FollowingAgentLoginState>
)
