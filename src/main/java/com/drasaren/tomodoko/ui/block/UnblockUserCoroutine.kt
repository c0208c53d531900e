/*
 * Suspends while unblocking userId through the view model's user repository.
 */
package com.drasaren.tomodoko.ui.block

class UnblockUserCoroutine(private val viewModel: BlockListViewModel, private val userId: Int) {
    suspend operator fun invoke() = viewModel.userRepository.unblockUser(userId)
}
