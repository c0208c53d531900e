/*
 * Sends an unblock request for one profile through the view model's requestFow, with
 * UnblockFailureLogger for failures. Each emission goes to ResponseCollector, and loading is
 * turned off once the flow ends.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.repo.ResponseCollector
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.home.UnblockFailureLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

internal class LoadInvitationRequestsJob(
    private val viewModel: InvitationViewModel,
    private val profile: AgentProfile,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow =
            viewModel.requestFow(true, { viewModel.userRepository.unblockUser(profile.id) }, UnblockFailureLogger(profile, 1))

        // onCompletion runs on a normal end, an error or a cancellation, so the loading indicator
        // is cleared in each case.
        flow.onCompletion {
            viewModel.showLoading(false)
        }.collect(ResponseCollector(9, viewModel, profile))
    }
}
