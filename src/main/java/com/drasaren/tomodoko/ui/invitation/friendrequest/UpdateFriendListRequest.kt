/*
 * Wraps the repository's friend list refresh as a callable request for requestFow.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

/**
 * Updates the friend list.
 */
internal class UpdateFriendListRequest(private val viewModel: NewFriendViewModel) {
    suspend operator fun invoke() =
        viewModel.userRepository.updateFriendList()
}
