package com.drasaren.tomodoko.ui.home

import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.data.dating.DatingUser
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.FollowingStatus
import com.drasaren.tomodoko.utility.SharedPrefUtils

/**
 * Converts the raw agent and dating user sources into the Agent list,
 * depending on the "show friend list only" flag and the loading state.
 */
internal class AgentListCombiner {

    /**
     * Resolves the current agents list given the loading flag and two sources.
     */
    suspend fun combine(
        agentsValue: List<AgentSharedData>?,
        datingUsersValue: List<DatingUser>?,
        showFriendListOnly: Boolean,
        isLoadingUserLocations: Boolean
    ): List<Agent> {
        // Loading wins over the flag: while user locations are loading, the result is always
        // empty, whatever the sources hold.
        return when {
            isLoadingUserLocations -> emptyList()
            // Agents with no status, or a status without a location, are dropped. A null source
            // gives an empty list. Dating users get true and agents get false.
            !showFriendListOnly -> agentsValue?.mapNotNull { data ->
                data.status?.takeIf { it.location != null }?.let { Agent(data.profile, it, false) }
            } ?: emptyList()

            else -> datingUsersValue?.map { user ->
                Agent(AgentProfile(user), FollowingStatus(user), true)
            } ?: emptyList()
        }
    }

    /**
     * True when only the friend list is shown, locations are not loading, the user
     * has no membership, and the item is either the user's own agent or absent.
     */
    suspend fun matchesFilter(
        membership: Membership?,
        showFriendListOnly: Boolean,
        isLoadingUserLocations: Boolean,
        clusterItem: ClusterItem?
    ): Boolean {
        val isFreeUser = membership?.id == MembershipType.NONE.type
        val isSelf = clusterItem is Agent && clusterItem.uid == SharedPrefUtils.UID
        // A null item counts as a check-in, so it passes the self-or-check-in test just like the
        // user's own agent.
        val isCheckIn = clusterItem == null
        // All four conditions must hold. Any other agent, or a paying member, never matches.
        return showFriendListOnly && !isLoadingUserLocations && isFreeUser && (isSelf || isCheckIn)
    }

}
