/*
 * Filters friends by a case-insensitive name match, ranks those with a location update in the last
 * hour first (newest first), wraps them as UI rows, and puts the user's own entry on top when its
 * name matches. A null friend list yields null, so no rows and no invite button are produced.
 * Otherwise the list always ends with the invite button.
 */
package com.drasaren.tomodoko.ui.agentstatus

import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.FollowingStatus

suspend fun filterFriendsByName(
    query: String,
    _personalAgent: Agent?,
    _agentsStatusUIList: List<AgentSharedData>?
): List<AgentStatusUiModel>? {
    // Read once so every friend is judged against the same one-hour window.
    val currentTimestamp = System.currentTimeMillis()
    // An empty query matches every friend with a non-null name; a null name never matches.
    return _agentsStatusUIList
        ?.filter { agentSharedData ->
            agentSharedData.profile.name?.lowercase()?.contains(query.lowercase()) == true
        }
        ?.sortedByDescending { agentSharedData ->
            // Friends whose location was updated within the last hour come first, newest first.
            val updatedAt = agentSharedData.status?.location?.updateTimestamp
            // Example: with now at 10,000,000 the window is 6,400,000..10,000,000, so an update at
            // 5,000,000 ranks as 0.
            if (updatedAt != null && updatedAt != 0L && updatedAt in (currentTimestamp - 3_600_000)..currentTimestamp) {
                updatedAt
            } else {
                // Friends failing the check share 0 and sort after fresh ones; the sort is stable,
                // so they keep their original order.
                0L
            }
        }
        ?.map { agentSharedData: AgentSharedData ->
            AgentStatusUiModel.AgentInfo(agentSharedData.copy(
                profile = agentSharedData.profile,
                status = agentSharedData.status?.let { FollowingStatus(it) }
            ))
        }
        ?.toMutableList<AgentStatusUiModel>()
        ?.apply {
            _personalAgent
                ?.let { agent ->
                    // me
                    if (agent.name.lowercase().contains(query.lowercase())) {
                        // Index 0 puts the user above all friends, whatever their recency.
                        add(
                            0,
                            AgentStatusUiModel.AgentInfo(agent.toSharedData())
                        )
                    }
                }
            // Appended after the optional own entry, so the invite row is always last.
            add(AgentStatusUiModel.InviteButton)
        }
}
