/*
 * Adds the given member ids to one room through the view model's chat repository.
 */
package com.drasaren.tomodoko.ui.chat.setting

class RoomMembersAdder(
    private val viewModel: GroupSettingViewModel,
    private val roomId: String,
    private val memberIds: Set<Int>
) {
    suspend fun add() =
        viewModel.chatRepository.addRoomMembers(roomId, memberIds.toList())
}
