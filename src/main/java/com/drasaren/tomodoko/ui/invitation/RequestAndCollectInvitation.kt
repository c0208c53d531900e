package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.user.AgentProfile
import kotlinx.coroutines.CoroutineScope

internal class RequestAndCollectInvitation(
    private val viewModel: InvitationViewModel,
    private val profile: AgentProfile,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Failures go to InvitationErrorHandler. Unlike the unblock job, nothing clears a
        // loading state when this flow ends.
        val flow = viewModel.requestFow(
            false,
            { viewModel.userRepository.unsentFriendRequest(profile.id) },
            InvitationErrorHandler(viewModel, profile, 1),
        )

        flow.collect(ResponseLogCollector.unsentRequestLogger)
    }
}
