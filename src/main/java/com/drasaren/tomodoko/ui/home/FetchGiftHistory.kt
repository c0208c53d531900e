/*
 * Fetches received gift history through the view model's user repository.
 */
package com.drasaren.tomodoko.ui.home

class FetchGiftHistory(
    private val viewModel: HomeViewModel
) {
    suspend fun fetch() = viewModel.userRepository.getReceivedGiftHistory()
}
