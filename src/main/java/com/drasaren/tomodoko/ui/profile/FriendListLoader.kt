package com.drasaren.tomodoko.ui.profile

import kotlinx.coroutines.flow.onCompletion

/**
 * Runs the get-friend-list request for [ProfileViewModel]: requests the list
 * of [userId] through the viewModel's request flow with
 * [FriendRequestErrorHandler] for failures, runs the completion handler and
 * collects the response with [FriendListCollector].
 */
class FriendListLoader(private val viewModel: ProfileViewModel, private val userId: Int) {
  suspend fun run() {
    // Unlike the locations request, failures go to FriendRequestErrorHandler; loading is still
    // hidden on any completion.
    viewModel.requestFow(
      true,
      { viewModel.userRepository.getFriendList(userId) },
      FriendListErrorCallback(viewModel)
    )
      .onCompletion { viewModel.showLoading(false) }.collect(FriendListCollector(viewModel))
  }
}
