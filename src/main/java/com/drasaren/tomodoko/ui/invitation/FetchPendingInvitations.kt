/*
 * Loads pending invitations through the view model's user repository and returns that result as
 * is.
 */
package com.drasaren.tomodoko.ui.invitation

internal suspend fun fetchPendingInvitations(viewModel: InvitationViewModel) =
    viewModel.userRepository.getInvitationPendingList()
