/*
 * Adds the selected users to the loaded room: RoomMembersAdder.add runs through requestFow,
 * failures go to kind 0 of RoomEditFailureHandler, and success posts true and clears the
 * selection.
 */
package com.drasaren.tomodoko.ui.chat.setting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion

class EditRoomMembersCoroutine(
    private val viewModel: GroupSettingViewModel,
    private val selectedUids: Set<Int>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // With no room or no room id, no request is made and no handler runs.
        val item = viewModel.room.value ?: return
        val roomId = item.roomId ?: return
        val block = RoomMembersAdder(viewModel, roomId, selectedUids)
        viewModel.requestFow(
            true,
            block::add,
            RoomEditFailureHandler(viewModel, 0),
        ).onCompletion(LoadingHideHandler(viewModel, 0))
            .collectLatest(RoomEditSuccessHandler(viewModel))
    }
}
