/*
 * Suspend block that asks the user repository to unblock the profile's id and returns that call's
 * result untyped.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import com.drasaren.tomodoko.data.user.AgentProfile

class UnblockUserLambda(
    private val viewModel: AddContactsViewModel,
    private val profile: AgentProfile,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return viewModel.userRepository.unblockUser(profile.id)
    }
}
