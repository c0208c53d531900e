/*
 * Fetches one room by id from the view model's chat repository.
 */
package com.drasaren.tomodoko.ui.chat.createroom

class RoomFetcher(
    private val viewModel: CreateRoomViewModel,
    private val roomId: String
) {
    suspend fun fetch() = viewModel.chatRepository.getRoom(roomId)
}
