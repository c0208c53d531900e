/*
 * Accepts the invitation by running AcceptFamilyInvitation through requestFow with the first flag
 * true, and sends failures to InvitationResultHandler and successes to InvitationResultCollector,
 * both in accept mode 0.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

internal class ObserveInvitationActions(private val viewModel: GotInvitedIntoPlanViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The onCompletion is placed before collect so that loading is turned off after a success,
        // an error or a cancellation.
        viewModel.requestFow(
            true,
            AcceptFamilyInvitation(viewModel),
            InvitationResultHandler(viewModel, 0),
        ).onCompletion(HideLoadingOnCompletion(viewModel))
            .collect(InvitationResultCollector(viewModel, 0))
    }
}
