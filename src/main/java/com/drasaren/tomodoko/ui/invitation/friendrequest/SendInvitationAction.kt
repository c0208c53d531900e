package com.drasaren.tomodoko.ui.invitation.friendrequest

import com.drasaren.tomodoko.backend.UserApiService

/**
 * Sends an invitation to the profile.
 */
internal class SendInvitationAction(private val fragment: UserSearchResultFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.sendInvitation(
            UserApiService.InvitationBody(
                invitationHandle = fragment.profile?.handle!!,
                ghostModeStatus = fragment.ghostModeStatus
            )
        )
    }
}
