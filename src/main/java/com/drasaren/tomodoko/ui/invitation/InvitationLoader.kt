/*
 * Requests pending invitations without a loading indicator and sends errors and responses to
 * pending-list loggers.
 */
package com.drasaren.tomodoko.ui.invitation

suspend fun InvitationViewModel.loadInvitations() {
    requestFow(
        showLoading = false,
        request = { fetchPendingInvitations(this) },
        onError = ErrorLogger.PENDING_LIST_ERROR_LOGGER
    )
        .collect(ResponseLogCollector.pendingListLogger)
}
