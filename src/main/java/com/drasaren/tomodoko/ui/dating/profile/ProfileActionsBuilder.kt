/*
 * Builds the ordered list of action UI models for a dating profile sheet from the view model's
 * target profile, the viewer's friend list, a free-heart count and the users on the dating map.
 * For someone else's profile the list holds main actions, then a chat action, then sub actions.
 * For one's own profile it holds only the sub actions.
 */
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
        // Self is decided by comparing the target's id with the id stored in shared preferences.
        val isSelf = targetProfile?.id == SharedPrefUtils.UID
        // A friend is anyone in the friend list; the target can be located while it is on the dating map.
        val isFriend = agentDataList?.any { it.profile.id == targetProfile?.id } == true
        val onDatingMap = datingUsers?.any { it.id == targetProfile?.id } == true
        return buildList {
            if (!isSelf) {
                add(
                    ProfileActionUiModel.MainActions(
                        isAddFriendEnabled = !isFriend,
                        isFreeHeartEnough = eventCount > 0,
                        isProfileNonNull = profile != null
                    )
                )
            }
            if (!isSelf) add(ProfileActionUiModel.ChatAction(targetProfile?.name))
            add(
                ProfileActionUiModel.SubActions(
                    isSelf = isSelf,
                    isFriend = isFriend,
                    isLocateEnabled = !isSelf && onDatingMap,
                    isChatEnabled = !isSelf && isFriend
                )
            )
        }
    }
}
