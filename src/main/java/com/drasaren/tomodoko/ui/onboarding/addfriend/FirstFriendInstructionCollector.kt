package com.drasaren.tomodoko.ui.onboarding.addfriend

/**
 * Runs a request through the view model and collects the resulting flow.
 *
 * @param viewModel a [AddFirstFriendInstructionViewModel] that will invoke the request
 */
class FirstFriendInstructionCollector(
    private val viewModel: AddFirstFriendInstructionViewModel
) {
    /**
     * Suspends until the request flow completes; the repository keeps the friend list, failures
     * are only logged.
     */
    suspend fun collectFriendList() {
        viewModel
            .requestFow(
                showLoading = false,
                request = { viewModel.userRepository.getFriendList() },
                onError = FailureLogger.friendListFailure
            ).collect(FriendListResponseCollector.UPDATE_FRIEND_LIST)
    }
}
