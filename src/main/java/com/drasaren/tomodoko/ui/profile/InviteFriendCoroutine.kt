package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.backend.UserApiService

class InviteFriendCoroutine(private val viewModel: ProfileViewModel, private val body: UserApiService.InvitationBody) : suspend () -> Any? {
    /**
     * Typed Any? so it can be passed to requestFow as the producer.
     */
    override suspend operator fun invoke(): Any? = viewModel.userRepository.inviteFriend(body)
}
