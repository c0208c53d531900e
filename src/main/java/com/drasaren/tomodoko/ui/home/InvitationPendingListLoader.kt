/*
 * Loads the pending invitation list through the view model's user repository.
 */
package com.drasaren.tomodoko.ui.home

internal class InvitationPendingListLoader(private val viewModel: HomeViewModel) {

    suspend fun load() = viewModel.userRepository.getInvitationPendingList()
}
