/*
 * A one-shot action that sends the given gift's id to the given profile through the view model's
 * user repository.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.data.Gift

class SendGiftRequest(
    private val viewModel: SendGiftViewModel,
    private val profileId: Int,
    private val gift: Gift,
) {
    suspend operator fun invoke() =
        viewModel.userRepository.sendGift(profileId, gift.id)
}
