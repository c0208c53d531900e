/*
 * Turns an action index into a no-argument callback that either calls the sheet's view model or
 * refreshes the profile in the adapter.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.user.AgentProfile

/**
 * Runs one action on a friend request's profile, selected by [actionIndex].
 */
class InvitationActionLambda(
    private val sheet: InvitationBottomSheet,
    private val profile: AgentProfile,
    private val actionIndex: Int
) : () -> Unit {
    override fun invoke() {
        // Index 2 and any unlisted value both only re-notify the adapter.
        when (actionIndex) {
            0 -> sheet.viewModel.blockUser(profile.id)
            1 -> sheet.viewModel.dealWithInvitation(profile, false)
            2 -> sheet.friendRequestAdapter.notifyProfileChanged(profile)
            3 -> sheet.viewModel.dealWithInvitation(profile, true)
            else -> sheet.friendRequestAdapter.notifyProfileChanged(profile)
        }
    }
}
