/*
 * Forwards a member checkbox toggle, with its profile and checked state, to the group member edit
 * view model as a select action.
 */
package com.drasaren.tomodoko.ui.chat.setting

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.chat.createroom.CreateRoomUiAction

class MemberSelectionHandler(private val fragment: GroupMemberEditFragment) :
    (AgentProfile, Boolean) -> Unit {
    override fun invoke(profile: AgentProfile, isChecked: Boolean) {
        fragment.viewModel.editMemberAction(CreateRoomUiAction.Select(profile, isChecked))
    }
}
