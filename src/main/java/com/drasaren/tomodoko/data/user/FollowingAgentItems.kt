/*
 * Holds one timestamped entry of an agent's props; props can be replaced in place.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class FollowingAgentItems(
    val timestamp: Long,
    var props: FollowingAgentProps
)
