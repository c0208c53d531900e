/*
 * Hands the pmRooms list to the repository's updatePMRooms and suspends until it returns.
 */
package com.drasaren.tomodoko.ui.chat.room

suspend fun updatePMRoomsCoroutine(viewModel: ChatRoomViewModel, pmRooms: List<String>) {
    viewModel.chatRepository.updatePMRooms(pmRooms)
}
