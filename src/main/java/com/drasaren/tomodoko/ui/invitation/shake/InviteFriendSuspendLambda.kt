/*
 * Wraps the repository's friend-invite call so the invitation body can be sent later through a
 * suspending invoke.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import com.drasaren.tomodoko.backend.UserApiService

class InviteFriendSuspendLambda(private val viewModel: ShakeInvitationViewModel, private val body: UserApiService.InvitationBody) {
    suspend operator fun invoke() = viewModel.userRepository.inviteFriend(body)
}
