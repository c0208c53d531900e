package com.drasaren.tomodoko.ui.invitation.friendrequest

/**
 * Hides the loading state when the friend request flow completes.
 * Both modes behave the same.
 */
internal class HideLoadingOnCompletion(private val mode: Int, private val viewModel: FriendRequestViewModel) {
    suspend fun hide() {
        // The mode is ignored, so every caller gets the same hide.
        viewModel.showLoading(false)
    }
}
