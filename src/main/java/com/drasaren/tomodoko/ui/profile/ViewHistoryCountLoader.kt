/*
 * Suspending wrapper that fetches the view-history count from the view model's user repository.
 */
package com.drasaren.tomodoko.ui.profile

class ViewHistoryCountLoader(private val viewModel: ProfileViewModel) {
    suspend operator fun invoke() = viewModel.userRepository.getHistoryViewCount()
}
