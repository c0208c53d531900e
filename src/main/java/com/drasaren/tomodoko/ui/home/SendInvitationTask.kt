/*
 * Sends an invitation through the view model's requestFow. The body is used for the request, the
 * result mapping and the collector, and errors go to homeErrorCallback.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.backend.UserApiService

suspend fun HomeViewModel.sendInvitationTask(body: UserApiService.InvitationBody) {
    requestFow(
        false,
        request = {
            inviteFriendAction(body)
        },
        mapper = {
            invitationResultMapper(body, this)
        },
        errorHandler = {
            homeErrorCallback(this)
        }
    ).collect(
        invitationSendingCollector(body)
    )
}
