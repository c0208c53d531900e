package com.drasaren.tomodoko.ui.subscription.familyplan.events

import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update

class GotInvitedIntoPlanLoader(private val viewModel: GotInvitedIntoPlanViewModel) {
    /**
     * Rejects with an empty reason. invitationId must be set or !! throws. onCompletion clears
     * processingRequest after success, error or cancellation.
     */
    suspend fun load() =
        viewModel.requestFow(
            true,
            { viewModel.userRepository.rejectFamilyInvitation(viewModel.invitationId!!, "") },
            InvitationResultHandler(viewModel, 1)
        ).onCompletion { viewModel.processingRequest.update { false } }.collect(InvitationResultCollector(viewModel, 1))
}
