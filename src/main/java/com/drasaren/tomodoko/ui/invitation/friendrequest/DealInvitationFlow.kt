package com.drasaren.tomodoko.ui.invitation.friendrequest

import com.drasaren.tomodoko.ui.invitation.DealWithFriendRequestResult
import com.drasaren.tomodoko.data.user.AgentProfile
import kotlinx.coroutines.flow.onCompletion

/**
 * Creates the flow for dealing with invitations.
 */
internal class DealInvitationFlow(
    private val viewModel: FriendRequestViewModel,
    private val profile: AgentProfile,
    private val accept: Boolean,
    private val message: String?
) {
    /**
     * Suspends until the request flow finishes.
     */
    suspend fun deal() {
        viewModel.requestFow(
            showLoading = true,
            request = {
                DealWithInvitationRequest(viewModel, profile, accept, message)()
            },
            onError = { code, _ ->
                // The fragment hides its spinner on any result; a failure carries the server code.
                viewModel._dealWithFriendRequestResult.postValue(DealWithFriendRequestResult(profile, code))
            }
        )
            .onCompletion {
                // Runs on success, failure and cancellation, so loading never stays visible.
                viewModel.showLoading(false)
            }
            .collect { response ->
                // Passes the profile that was accepted or rejected with the response code.
                viewModel._dealWithFriendRequestResult.postValue(DealWithFriendRequestResult(profile, response.code()))
            }
    }
}
