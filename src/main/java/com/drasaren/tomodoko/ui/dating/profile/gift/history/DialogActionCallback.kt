/*
 * Suspend callable that returns the view model repository's sent-gift history.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

class DialogActionCallback(private val model: GiftHistoryViewModel) {
    suspend operator fun invoke() = model.userRepository.getSendGiftHistory()
}
