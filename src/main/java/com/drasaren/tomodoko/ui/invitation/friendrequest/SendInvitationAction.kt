/*
 * Click action that asks the view model to invite the shown search result's user.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import com.drasaren.tomodoko.backend.UserApiService

/**
 * Sends an invitation to the profile.
 */
internal class SendInvitationAction(private val fragment: UserSearchResultFragment) : () -> Unit {
    override fun invoke() {
        // Throws if the profile or its handle is null; ghostModeStatus goes out as request_status.
        fragment.viewModel.sendInvitation(
            UserApiService.InvitationBody(
                addressee_handle = fragment.profile?.handle!!,
                request_status = fragment.ghostModeStatus
            )
        )
    }
}
