/*
 * Suspend call that fetches the sent friend request list from the view model's repository.
 */
package com.drasaren.tomodoko.ui.invitation

internal class SentFriendRequestLoader(private val viewModel: InvitationViewModel) {
    suspend fun load() = viewModel.userRepository.getSentFriendRequestList()
}
