/*
 * Sends all selected media as one message and clears the selection; does nothing when nothing is
 * selected.
 */
package com.drasaren.tomodoko.ui.chat.room

internal suspend fun ChatRoomViewModel.sendSelectedMediaMessage(
    participantId: Int?
) {
    _selectedMedias.value.takeIf { it.isNotEmpty() }?.let {
        _selectedMedias.emit(emptyList())
        sendMessage(MessageToSend.MediaMessage("", it.map { media -> media.uri }), participantId)
    }
}
