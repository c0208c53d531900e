package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.backend.UserApiService

class InviteFriendFlowCoroutine(
    private val viewModel: ProfileViewModel, private val body: UserApiService.InvitationBody
) {
    suspend operator fun invoke() {
        // The same body goes to the producer, the result handler and the collector. collect
        // suspends until the flow completes.
        viewModel.requestFow(
            false,
            InviteFriendCoroutine(viewModel, body),
            InvitationResultHandler(viewModel, body),
            FriendRequestErrorHandler(
                viewModel,
                2
            )
        ).collect(SendButtonClickListener(viewModel, body))
    }

}
