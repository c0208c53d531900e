/*
 * Requests the invitation pending list from the view model's user repository.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

class PendingListFetcher(private val viewModel: AddFirstFriendInstructionViewModel) {
    suspend fun fetch() = viewModel.userRepository.getInvitationPendingList()
}
