/*
 * Runs the sent-request loader through requestFow with an error logger, and collects each result
 * with a response logger.
 */
package com.drasaren.tomodoko.ui.invitation

internal class SentRequestsCollector(private val viewModel: InvitationViewModel) {
    suspend fun collect() {
        val loader = SentFriendRequestLoader(viewModel)
        viewModel.requestFow(
            false,
            loader::load,
            ErrorLogger.SENT_REQUEST_ERROR_LOGGER
        ).collect(ResponseLogCollector.sentRequestLogger)
    }
}
