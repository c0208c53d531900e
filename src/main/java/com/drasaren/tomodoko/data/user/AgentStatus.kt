/*
 * Keeps one agent's props and timestamp, taken from a single following item.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class AgentStatus(
    val userId: String,
    var props: FollowingAgentProps,
    val timestamp: Long
) {
    /**
     * Reads only the first item and throws IndexOutOfBoundsException when items is empty.
     */
    constructor(following: FollowingAgent) : this(
        following.userId, following.items[0].props, following.items[0].timestamp
    )
}
