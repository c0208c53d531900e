/*
 * Runs AcknowledgePopup as the request step of the view model's requestFow, with the first flag
 * false and GOT_INVITED_LOG_HANDLER as the error handler, then hands each emitted response to the
 * shared invitedAcknowledger collector.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import kotlinx.coroutines.CoroutineScope

internal class AcknowledgePopupFlow(
    private val viewModel: GotInvitedIntoPlanViewModel,
    private val popupId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestFow(
            false,
            AcknowledgePopup(viewModel, popupId),
            PopupAcknowledgeErrorHandler.GOT_INVITED_LOG_HANDLER,
        ).collect(FamilyPlanEventCollector.invitedAcknowledger)
    }
}
