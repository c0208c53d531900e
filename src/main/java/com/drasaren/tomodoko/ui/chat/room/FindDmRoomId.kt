/*
 * Looks up the direct-message room for a participant, then posts either the room id or a room-id
 * error event.
 */
package com.drasaren.tomodoko.ui.chat.room

internal suspend fun ChatRoomViewModel.findDmRoomId(targetParticipantId: Int) {
    val roomId = chatRepository.findDMRoomId(targetParticipantId, isFromDatingProfile)
    roomId?.let { _roomId.postValue(it) }
        ?: _errorEvent.postValue(ChatRoomViewModel.ChatErrorType.CANNOT_GET_ROOM_ID)
}
