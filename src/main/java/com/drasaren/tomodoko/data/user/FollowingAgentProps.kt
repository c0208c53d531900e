/*
 * Pairs an agent's location data with a tag string.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class FollowingAgentProps (
    val data: FollowingAgentData,
    val tag: String
)
