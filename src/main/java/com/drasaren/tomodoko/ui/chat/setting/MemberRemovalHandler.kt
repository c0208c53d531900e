/*
 * Removes a member from the group edit selection by sending the view model an unchecked select
 * action for that profile.
 */
package com.drasaren.tomodoko.ui.chat.setting

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.chat.createroom.CreateRoomUiAction

class MemberRemovalHandler(private val fragment: GroupMemberEditFragment) : (AgentProfile) -> Unit {
    override fun invoke(profile: AgentProfile) {
        fragment.viewModel.editMemberAction(CreateRoomUiAction.Select(profile, false))
    }
}
