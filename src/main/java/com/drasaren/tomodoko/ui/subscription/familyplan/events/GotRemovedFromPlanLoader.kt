/*
 * Acknowledges one removal popup by passing the bound acknowledge call to requestFow with false
 * and GOT_REMOVED_LOG_HANDLER; removedAcknowledger collects the resulting flow.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

class GotRemovedFromPlanLoader(private val viewModel: GotRemovedFromPlanViewModel, private val popupId: Long) {
    suspend fun load() =
        viewModel.requestFow(false, GotRemovedFromPlanAcknowledge(viewModel, popupId)::acknowledge, PopupAcknowledgeErrorHandler.GOT_REMOVED_LOG_HANDLER).collect(FamilyPlanEventCollector.removedAcknowledger)
}
