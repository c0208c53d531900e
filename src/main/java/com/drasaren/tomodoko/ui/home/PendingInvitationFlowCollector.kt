/*
 * Runs a flow for a PendingInvitationRequest of the given page type, collecting and discarding its
 * values until the flow ends.
 */
package com.drasaren.tomodoko.ui.home

internal class PendingInvitationFlowCollector(
    private val pageType: Int,
    private val viewModel: HomeViewModel
) {
    suspend fun collect() {
        viewModel.requestFow(false, { PendingInvitationRequest(pageType, viewModel) }, {})
            .collect { }
    }
}
