/*
 * Callable that marks one room read up to a given cursor via the view model's repository.
 */
package com.drasaren.tomodoko.ui.chat.room

class MarkReadMessageLambda(
    private val viewModel: ChatRoomViewModel,
    private val roomId: String,
    private val cursorId: String
) {
    suspend operator fun invoke() =
        viewModel.chatRepository.markReadMessageCursor(roomId, cursorId)
}
