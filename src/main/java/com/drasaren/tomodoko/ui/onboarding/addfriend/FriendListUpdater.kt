/*
 * Asks the view model's user repository to update the friend list.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

class FriendListUpdater(private val viewModel: AddFirstFriendInstructionViewModel) {
    suspend fun update() = viewModel.userRepository.updateFriendList()
}
