/*
 * Fetches the view-history count through the view model's request flow, sending results to the
 * view-history collector and failures to its reporter.
 */
package com.drasaren.tomodoko.ui.profile

class ProfileDataLoader(
    private val viewModel: ProfileViewModel,
) {

    suspend fun load() {
        viewModel.requestFow(
            false,
            ViewHistoryCountLoader(viewModel)::invoke,
            FailureReporter.viewHistoryFailed,
        ).collect(ProfileResponseCollector.UPDATE_VIEW_HISTORY)
    }
}
