/*
 * Fetches the coin amount through the page view model's repository.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

internal class FetchCoinsAmount(private val model: GiftHistoryPageViewModel) {
    suspend operator fun invoke() = model.userRepository.getCoinsAmount()
}
