/*
 * Turns a successful accept or reject response into a view model event that carries familyId.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class InvitationResultCollector(
    private val viewModel: GotInvitedIntoPlanViewModel,
    private val action: Int,
) : FlowCollector<Response<*>> {
    override suspend fun emit(value: Response<*>) {
        // Action 0 reports a successful accept, any other action a successful reject.
        when (action) {
            0 -> {
                // When the dialog came from a popup, the popup is acknowledged before the event is
                // posted; a null popupId skips this step.
                viewModel.popupId?.let { viewModel.acknowledgePopup(it) }
                viewModel._acceptSuccessEvent.postValue(viewModel.familyId)
            }

            else -> {
                // A successful reject follows the same order and posts on _rejectSuccessEvent.
                viewModel.popupId?.let { viewModel.acknowledgePopup(it) }
                viewModel._rejectSuccessEvent.postValue(viewModel.familyId)
            }
        }
    }
}
