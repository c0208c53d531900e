/*
 * Creates a chat room through the repository. A null member id gives an empty member list.
 */
package com.drasaren.tomodoko.ui.chat.room

class CreateRoomAction(
    private val viewModel: ChatRoomViewModel,
    private val memberId: Int?
) {
    suspend operator fun invoke() =
        viewModel.chatRepository.createRoom(listOfNotNull(memberId))
}
