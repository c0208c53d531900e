/*
 * Fetches the coins amount from the view model's user repository when called.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

class CoinsAmountLoader(
    private val model: SendGiftViewModel
) {
    suspend fun load() = model.userRepository.getCoinsAmount()
}
