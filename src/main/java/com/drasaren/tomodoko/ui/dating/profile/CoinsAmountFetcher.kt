/*
 * Reads the coin amount from the view model's user repository.
 */
package com.drasaren.tomodoko.ui.dating.profile

class CoinsAmountFetcher(
    private val viewModel: DatingProfileViewModel
) {

    suspend fun fetch() = viewModel.userRepository.getCoinsAmount()
}
