/*
 * Asks the view model's user repository to unblock userId.
 */
package com.drasaren.tomodoko.ui.dating.profile

class UnblockUserAction(private val viewModel: DatingProfileViewModel, private val userId: Int) {
    suspend fun unblock() = viewModel.userRepository.unblockUser(userId)
}
