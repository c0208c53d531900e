/*
 * Handles a failed accept or reject, given a nullable error code and a message: it logs a warning
 * with both, and only the codes 40400 and 40000 go further, to acknowledging the popup and posting
 * an event.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import android.util.Log

internal class InvitationResultHandler(
    private val viewModel: GotInvitedIntoPlanViewModel,
    private val action: Int,
) : (Int?, String) -> Unit {
    override fun invoke(code: Int?, message: String) {
        // Action 0 handles a failed accept, any other action a failed reject.
        when (action) {
            0 -> {
                Log.w("GotInvitedIntoPlanViewModel", "fail to accept family invitation with code $code: $message")
                // A null code or any other code only logs, so no event is posted and the dialog
                // stays as it is.
                if (code == 40400 || code == 40000) {
                    viewModel.popupId?.let { viewModel.acknowledgePopup(it) }
                    // A failed accept with these codes posts familyId on _rejectSuccessEvent, the
                    // same event that a successful reject uses, not on the accept event.
                    viewModel._rejectSuccessEvent.postValue(viewModel.familyId)
                }
            }

            else -> {
                Log.w("GotInvitedIntoPlanViewModel", "fail to reject family invitation with code $code: $message")
                // The reject branch applies the same two codes with the same acknowledge-then-post
                // steps.
                if (code == 40400 || code == 40000) {
                    viewModel.popupId?.let { viewModel.acknowledgePopup(it) }
                    viewModel._rejectSuccessEvent.postValue(viewModel.familyId)
                }
            }
        }
    }
}
