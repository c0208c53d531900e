/*
 * Sends a ViewProfileRequest for one user through requestFow, passing the view-history failure
 * log, and collects the result with ViewHistoryRecord.
 */
package com.drasaren.tomodoko.ui.home

class UserProfileLoader(
    private val viewModel: HomeViewModel,
    private val userId: Int,
    private val nickname: String,
) {
    suspend operator fun invoke() {
        val viewHistoryRequest = ViewProfileRequest(viewModel, userId, nickname)
        viewModel.requestFow(
            false,
            { viewHistoryRequest() },
            ErrorLogLambda.viewHistoryFailure,
        ).collect(ViewHistoryRecord)
    }
}
