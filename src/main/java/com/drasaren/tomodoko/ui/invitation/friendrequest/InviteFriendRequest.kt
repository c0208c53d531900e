package com.drasaren.tomodoko.ui.invitation.friendrequest

import com.drasaren.tomodoko.backend.UserApiService
import retrofit2.Response

class InviteFriendRequest(private val model: UserSearchResultViewModel, private val body: UserApiService.InvitationBody) : suspend () -> Response<Unit> {
    /**
     * The invite response goes to the flow's request step.
     */
    override suspend fun invoke() = model.userRepository.inviteFriend(body)
}
