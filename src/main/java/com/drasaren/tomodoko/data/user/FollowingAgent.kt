/*
 * Holds one followed agent's id with its list of timestamped items; AgentStatus reads the first
 * item.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class FollowingAgent(
    val userId: String,
    val items: List<FollowingAgentItems>
)
