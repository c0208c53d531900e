/*
 * Turns accepting one gift into a suspend call on the view model's user repository.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import java.math.BigInteger

internal class AcceptGiftRequest(
    private val model: GiftHistoryViewModel,
    private val giftId: BigInteger
) {
    suspend operator fun invoke() = model.userRepository.acceptGift(giftId)
}
