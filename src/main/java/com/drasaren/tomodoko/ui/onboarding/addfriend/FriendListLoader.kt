/*
 * Fetches the invitation pending list through the view model's requestFow without a loading
 * indicator, logs failures and hands each response to the pending-list collector.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

class FriendListLoader(private val viewModel: AddFirstFriendInstructionViewModel) {
    suspend fun load() {
        viewModel.requestFow(
            showLoading = false,
            request = PendingListFetcher(viewModel)::fetch,
            onError = FailureLogger.pendingListFailure,
        ).collect(FriendListResponseCollector.GET_PENDING_LIST)
    }
}
