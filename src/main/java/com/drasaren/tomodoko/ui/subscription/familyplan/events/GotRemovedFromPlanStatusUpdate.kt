/*
 * Asks the view model's user repository to update the subscription status;
 * GotRemovedFromPlanRefresher runs it through requestFow.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

class GotRemovedFromPlanStatusUpdate(private val viewModel: GotRemovedFromPlanViewModel) {
    suspend fun updateStatus() = viewModel.userRepository.updateSubscriptionStatus()
}
