/*
 * Looks up a profile by addressee with the loading indicator shown, hides the indicator once the
 * flow finishes, and passes results to a collector that keeps the typed input.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.repo.ResponseCollector
import kotlinx.coroutines.flow.onCompletion

suspend fun InvitationViewModel.sendInvitationToAddressee(
    addressee: String,
    inputAddressee: String
) {
    requestFow(
        showLoading = true,
        request = {
            userRepository.getProfileByAddressee(addresseeId = addressee)
        },
        onError = InvitationResultHandler(viewModel = this, type = 1)
    ).onCompletion {
        // onCompletion runs after success, an error or cancellation, so each of these outcomes
        // turns the indicator off.
        showLoading(false)
    }.collect(
        ResponseCollector(viewModel = this, inputAddressee = inputAddressee)
    )
}
