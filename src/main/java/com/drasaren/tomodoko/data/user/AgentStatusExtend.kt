/*
 * Mutable per-agent state that pairs location props and a timestamp with online and updating
 * flags. It is built either from an AgentStatus snapshot or from a login state, and later
 * snapshots overwrite it through updateLocation.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class AgentStatusExtend(
    var userId: String,
    var props: FollowingAgentProps?,
    var timestamp: Long,
    var isOnline: Boolean,
    var isUpdating: Boolean,
) {
    /**
     * Both flags start false.
     */
    constructor(agentStatus: AgentStatus) : this(
        agentStatus.userId,
        agentStatus.props,
        agentStatus.timestamp,
        false,
        false
    )

    /**
     * A login state carries no location, so props is null and the timestamp is the creation time.
     */
    constructor(following: FollowingAgentLoginState) : this(
        following.userId,
        null,
        System.currentTimeMillis(),
        following.online,
        false
    )

    /**
     * Replaces props and timestamp only, leaving userId, isOnline and isUpdating unchanged.
     */
    fun updateLocation(status: AgentStatus) {
        this.props = status.props
        this.timestamp = status.timestamp
    }
}
