/*
 * Coroutine body that wraps the repository's unblock call for one profile in the view model's
 * request flow. It passes a failure callback built from that profile. It then attaches a
 * completion step and collects each emission with a second callback for the same profile.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.home.UnblockFailureLogger
import com.drasaren.tomodoko.ui.home.UnblockUserLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

class InviteContactFlowLambda(
    private val viewModel: AddContactsViewModel,
    private val profile: AgentProfile,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // onCompletion runs when the flow ends normally, by error or by cancellation, so the
        // completion step also runs when the request fails.
        viewModel.requestFow(
            true,
            { UnblockUserLambda(viewModel, profile)() },
            UnblockFailureLogger(profile, 2)
        )
            .onCompletion(HideLoadingOnCompletion(viewModel, 2))
            .collect(UnblockUserLogger(profile, 1))
    }
}
