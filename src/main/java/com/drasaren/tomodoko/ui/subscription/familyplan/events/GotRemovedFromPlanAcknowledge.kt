/*
 * Calls the user repository's acknowledgePopup with the stored popupId; GotRemovedFromPlanLoader
 * runs this through requestFow.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

class GotRemovedFromPlanAcknowledge(private val viewModel: GotRemovedFromPlanViewModel, private val popupId: Long) {
    suspend fun acknowledge() = viewModel.userRepository.acknowledgePopup(popupId)
}
