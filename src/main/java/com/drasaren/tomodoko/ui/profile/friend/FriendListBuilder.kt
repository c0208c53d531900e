/*
 * Turns a server friend-list response into rows for the profile friend list, plus a total count.
 * Each profile in the response is wrapped with the status and friend flag taken from the known
 * friend list. The rows are then ranked, and a hidden-users row is appended when the server
 * reports any hidden users.
 */
package com.drasaren.tomodoko.ui.profile.friend

import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.FriendListResponse

internal class FriendListBuilder {
    suspend fun build(
        friendList: List<AgentSharedData>?,
        friendListResponse: FriendListResponse?,
        selectedHandle: Set<String>,
    ): Pair<List<FriendListUiModel>?, Int?> {
        // With no response, both the list and the count are null.
        if (friendListResponse == null) return null to null
        val rawList = buildList {
            friendListResponse.friend_list.forEach { newAgentProfile ->
                val agentSharedData =
                    friendList?.find { it.profile.id == newAgentProfile.id }
                add(
                    AgentSharedData(
                        profile = newAgentProfile,
                        status = agentSharedData?.status,
                        isFriend = agentSharedData != null,
                        isInvited = selectedHandle.contains(newAgentProfile.handle)
                    )
                )
            }
        }
        // The user comes first, then friends, then everyone else; the stable sort keeps the
        // server order inside each rank.
        val selfId = com.drasaren.tomodoko.utility.SharedPrefUtils.getUID()
        val mappedList = rawList.sortedByDescending { agent ->
            if (agent.profile.id == selfId) 2 else if (agent.isFriend) 1 else 0
        }
        val filteredList = buildList<FriendListUiModel> {
            mappedList.forEach { agentSharedData ->
                add(FriendListUiModel.AgentItem(agentSharedData))
            }
        }.toMutableList()
        // The count starts at the number of visible rows. With 3 rows and hidden_users_count 2, it
        // becomes 5, and one HiddenMessage row is added at the end. A null, zero or negative
        // hidden count adds nothing.
        var friendCount = filteredList.size
        friendListResponse.hidden_users_count?.let {
            if (it > 0) {
                friendCount += it
                filteredList.add(
                    FriendListUiModel.HiddenMessage(
                        it
                    )
                )
            }
        }
        return filteredList to friendCount
    }
}
