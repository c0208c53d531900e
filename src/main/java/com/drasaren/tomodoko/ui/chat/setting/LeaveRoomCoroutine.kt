/*
 * Leaves the loaded group room: LeaveRoomCall goes through requestFow, failures log the leave
 * message and post false, loading is hidden on any completion, and success posts the room id as a
 * leave event.
 */
package com.drasaren.tomodoko.ui.chat.setting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion

class LeaveRoomCoroutine(
    private val viewModel: GroupSettingViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val item = viewModel.room.value ?: return
        val roomId = item.roomId ?: return
        viewModel.requestFow(
            true,
            LeaveRoomCall(viewModel, roomId),
            RoomEditFailureHandler(viewModel, 2),
        ).onCompletion(LoadingHideHandler(viewModel, 2))
            .collectLatest(LeaveRoomEventHandler(viewModel, roomId))
    }
}
