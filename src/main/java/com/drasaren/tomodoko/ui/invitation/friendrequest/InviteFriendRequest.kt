package com.drasaren.tomodoko.ui.invitation.friendrequest

import com.drasaren.tomodoko.backend.UserApiService

class InviteFriendRequest(private val model: UserSearchResultViewModel, private val body: UserApiService.InvitationBody) : suspend () -> Any {
    /**
     * The invite response is returned as Any to the flow's request step.
     */
    override suspend fun invoke() = model.userRepository.inviteFriend(body)
}
