/*
 * Deselects a profile by sending the view model a Select action with isChecked false, the same
 * path an unchecked checkbox takes.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import com.drasaren.tomodoko.data.user.AgentProfile

class ProfileUnselectHandler(private val fragment: CreateRoomFragment) : (AgentProfile) -> Unit {
    override fun invoke(profile: AgentProfile) {
        fragment.viewModel.takeAction(
            CreateRoomUiAction.Select(
                profile,
                false
            )
        )
    }
}
