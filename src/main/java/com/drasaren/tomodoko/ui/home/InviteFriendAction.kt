/*
 * Wraps a single inviteFriend call on the view model's user repository as a suspend action, with
 * the body fixed at construction.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.backend.UserApiService

/** Calls `model.userRepository.inviteFriend(body)` and returns its result. */
class InviteFriendAction(
    private val model: HomeViewModel,
    private val body: UserApiService.InvitationBody,
) : suspend () -> Any {
    override suspend fun invoke(): Any = model.userRepository.inviteFriend(body)
}
