/*
 * Refreshes subscription status by passing the bound updateStatus call to requestFow with false
 * and IGNORE_ERROR_FALLBACK; removedUpdater collects the resulting flow.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

class GotRemovedFromPlanRefresher(private val viewModel: GotRemovedFromPlanViewModel) {
    suspend fun refresh() =
        viewModel.requestFow(false, GotRemovedFromPlanStatusUpdate(viewModel)::updateStatus, PopupAcknowledgeErrorHandler.IGNORE_ERROR_FALLBACK).collect(FamilyPlanEventCollector.removedUpdater)
}
