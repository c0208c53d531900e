/*
 * Fetches friend requests of one type via requestFow, passing each emitted result to
 * setFriendRequests and failures to exceptionHandler.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import kotlinx.coroutines.flow.onCompletion

/**
 * Loads friend request list.
 */
internal class FriendRequestLoader(private val type: Int, private val viewModel: FriendRequestViewModel) {
    suspend fun load() {
        viewModel.requestFow(
            showLoading = true,
            request = {
                viewModel.userRepository.getFriendRequestList(type)
            },
            errorHandler = { code, message ->
                viewModel.exceptionHandler(code, message)
            }
        ).onCompletion {
            // onCompletion runs on success, failure or cancellation, so loading is cleared in each
            // case.
            viewModel.showLoading(false)
        }.collect {
            viewModel.setFriendRequests(it)
        }
    }
}
