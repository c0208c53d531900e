/*
 * Wraps the repository's friend-invite request for one invitation body as a suspend function value
 * that returns the raw Retrofit response.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.backend.UserApiService
import retrofit2.Response

class InviteFriendCoroutine(private val viewModel: ProfileViewModel, private val body: UserApiService.InvitationBody) : suspend () -> Response<Unit> {
    /**
     * Passed to requestFow as the producer.
     */
    override suspend operator fun invoke(): Response<Unit> = viewModel.userRepository.inviteFriend(body)
}
