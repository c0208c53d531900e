/*
 * Wraps, as a callable object, the repository call that removes a room's limit through premium for
 * one room id.
 */
package com.drasaren.tomodoko.ui.chat.room

class RemoveLimitByPremiumAction(private val viewModel: ChatRoomViewModel, private val roomId: String) {
    suspend operator fun invoke() =
        viewModel.chatRepository.removeChatRoomLimitByPremium(roomId)
}
