/*
 * Collects the invitation request flow: requestFow gets true, a RejectFamilyInvitation request and
 * an InvitationResultHandler, and an InvitationResultCollector consumes what the flow emits.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import kotlinx.coroutines.flow.onCompletion

class GotInvitedIntoPlanLoader(private val viewModel: GotInvitedIntoPlanViewModel) {
    /**
     * onCompletion clears loading after success, error or cancellation.
     */
    suspend fun load() =
        viewModel.requestFow(
            true,
            RejectFamilyInvitation(viewModel),
            InvitationResultHandler(viewModel, 1)
        ).onCompletion(HideLoadingOnCompletion(viewModel)).collect(InvitationResultCollector(viewModel, 1))
}
