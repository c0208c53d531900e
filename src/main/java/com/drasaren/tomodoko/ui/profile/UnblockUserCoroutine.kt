/*
 * Calls the repository to unblock the given user id, returning its result.
 */
package com.drasaren.tomodoko.ui.profile

class UnblockUserCoroutine(val userId: Int, private val viewModel: ProfileViewModel) {
    suspend operator fun invoke() = viewModel.userRepository.unblockUser(userId)
}
