/*
 * Asks the user repository to unblock the user with the profile's id.
 */
package com.drasaren.tomodoko.ui.profile.scanning

import com.drasaren.tomodoko.data.user.AgentProfile

internal suspend fun unblockUserCoroutine(viewModel: ScanQRCodeViewModel, profile: AgentProfile) =
    viewModel.userRepository.unblockUser(profile.id)
