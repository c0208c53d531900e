/*
 * Reacts to a profile checkbox toggle in the create-room fragment. If the profile allows group
 * chat, the new checked state goes to the view model as a Select action. Otherwise the selection
 * is unchanged and a dialog naming the profile is shown.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.utility.DialogUtils

class ProfileSelectHandler(private val fragment: CreateRoomFragment) : (AgentProfile, Boolean) -> Unit {
    override fun invoke(profile: AgentProfile, isChecked: Boolean) {
        if (profile.isGroupChatEnabled) {
            fragment.viewModel.takeAction(
                CreateRoomUiAction.Select(
                    profile,
                    isChecked
                )
            )
        } else {
            with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.can_not_join_other_groups, profile.name)) }
        }
    }
}
