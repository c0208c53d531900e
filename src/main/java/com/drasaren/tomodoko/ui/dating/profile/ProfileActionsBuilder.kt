package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.data.dating.DatingUser
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.utility.SharedPrefUtils

class ProfileActionsBuilder(
    private val viewModel: DatingProfileViewModel
) {
    fun build(
        profile: DatingProfile?,
        agentDataList: List<AgentSharedData>?,
        eventCount: Int,
        datingUsers: List<DatingUser>?
    ): List<ProfileActionUiModel> {
        val targetProfile = viewModel.targetProfile
        val isSelf = targetProfile?.id == SharedPrefUtils.UID
        // A null list counts as no match, which hides cancel-agent and shows share-agent.
        val hasAgent = agentDataList?.any { it.profile.id == targetProfile?.id } == true
        val inFriendList = datingUsers?.any { it.id == targetProfile?.id } == true
        // For other users the list is MainActions, ChatAction, SubActions; for self it holds only
        // SubActions, with edit shown.
        return buildList {
            if (!isSelf) {
                // Invitation shows only for a positive eventCount; More needs a non-null profile.
                add(
                    ProfileActionUiModel.MainActions(
                        showShareAgent = !hasAgent,
                        showInvitation = eventCount > 0,
                        showMore = profile != null
                    )
                )
            }
            if (!isSelf) add(ProfileActionUiModel.ChatAction(targetProfile?.name))
            add(
                ProfileActionUiModel.SubActions(
                    showEditProfile = isSelf,
                    showCancelAgent = hasAgent,
                    showSendFriendRequest = !isSelf && inFriendList,
                    showAddAnother = false
                )
            )
        }
    }
}
