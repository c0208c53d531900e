/*
 * Refreshes the subscription status for the expired-plan view model: UpdateSubscriptionStatus runs
 * through requestFow with the first flag false and the IGNORE_ERROR handler, and each response
 * goes to the expiredUpdater collector.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import kotlinx.coroutines.CoroutineScope

internal class LoadExpiredPlanFlow(private val viewModel: FamilyPlanExpiredViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestFow(
            false,
            UpdateSubscriptionStatus(viewModel),
            PopupAcknowledgeErrorHandler.IGNORE_ERROR,
        ).collect(FamilyPlanEventCollector.expiredUpdater)
    }
}
