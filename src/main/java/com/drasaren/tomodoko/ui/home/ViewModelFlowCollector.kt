/*
 * Collects the pending invitation list request with no timeout, passing failures and results to
 * the pending-list handlers.
 */
package com.drasaren.tomodoko.ui.home

suspend fun collectPendingList(viewModel: HomeViewModel) {
    viewModel.requestFow(
        hasTimeout = false,
        block = InvitationPendingListLoader(viewModel),
        onFailure = ErrorLogLambda.pendingListFailure,
    ).collect(HomeViewModelResultLogger.PENDING_LIST)
}
