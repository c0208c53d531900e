/*
 * Unblocks the given profile by passing its id to the user repository and returns that call's
 * result as Any.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.AgentProfile

class UnblockUserAction(
    private val viewModel: HomeViewModel,
    private val profile: AgentProfile,
) : suspend () -> Any {

    override suspend fun invoke(): Any = viewModel.userRepository.unblockUser(
        profile.id
    )
}
