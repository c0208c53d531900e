/*
 * Gives loadReceivedGiftHistory its request: the received gift history from userRepository.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

suspend fun GiftHistoryViewModel.receivedGiftHistoryFetcher() =
    userRepository.getReceivedGiftHistory()
