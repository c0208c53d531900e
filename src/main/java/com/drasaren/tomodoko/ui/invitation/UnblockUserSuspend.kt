/*
 * Suspend call that unblocks the profile's id through the view model's repository and returns its
 * result.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.user.AgentProfile

internal class UnblockUserSuspend(
    private val viewModel: InvitationViewModel,
    private val profile: AgentProfile
) {
    suspend fun run() = viewModel.userRepository.unblockUser(profile.id)
}
