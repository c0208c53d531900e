/*
 * Wraps one accept-or-reject decision so it can be run later as a request lambda.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import com.drasaren.tomodoko.data.user.AgentProfile

/**
 * Deals with invitation (accept/reject).
 */
internal class DealWithInvitationRequest(private val viewModel: FriendRequestViewModel, private val profile: AgentProfile, private val accept: Boolean, private val message: String?) {
    /**
     * Sends only the profile's id; the message may be null.
     */
    suspend operator fun invoke() =
        viewModel.userRepository.dealWithInvitation(profile.id, accept, message)
}
