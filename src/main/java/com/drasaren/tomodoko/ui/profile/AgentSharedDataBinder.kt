/*
 * Finds the shared agent data that belongs to the shown profile and stores it in the timeline view
 * model. It then rebinds the sheet's actions according to whether an entry was found. In simple
 * mode it also rebinds the sheet behavior and resets the friend-request button.
 */
package com.drasaren.tomodoko.ui.profile

import android.view.View
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.BottomSheetProfileBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class AgentSharedDataBinder(
    private val sheet: ProfileBottomSheet,
    private val binding: BottomSheetProfileBinding,
    private val profile: ShortProfile,
    private val isMyProfile: Boolean,
) : (List<AgentSharedData>?) -> Unit {

    override fun invoke(sharedDataList: List<AgentSharedData>?) {
        // A null list or no matching profile id both leave friendSharedData null, so hasAgent is
        // false.
        val friendSharedData = sharedDataList?.firstOrNull { it.profile.id == profile.id }
        sheet.timelineViewModel.setFriendAgentSharedData(friendSharedData)
        val hasAgent = friendSharedData != null
        if (sheet.isSimpleMode) {
            sheet.bindBottomSheetBehavior(binding, sheet.behavior)
            binding.btnSendFriendRequest.apply {
                // The friend-request button is shown only when the profile has no shared agent
                // data.
                visibility = if (hasAgent) View.GONE else View.VISIBLE
                setOnSingleClickListener(
                    InvitationSendAction(sheet, binding, profile)
                )
            }
        }
        sheet.bindActions(binding, profile, isMyProfile, sheet.isSimpleMode, hasAgent)
    }
}
