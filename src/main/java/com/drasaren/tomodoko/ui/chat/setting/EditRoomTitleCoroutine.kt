/*
 * Renames the loaded room to the current input: it logs the room id and title, sends
 * EditRoomTitleCall through requestFow, reports failures as kind 1, hides loading on completion
 * and posts true on success.
 */
package com.drasaren.tomodoko.ui.chat.setting

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion

class EditRoomTitleCoroutine(
    private val viewModel: GroupSettingViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // A missing room or room id ends the call before any logging or request.
        val item = viewModel.room.value ?: return
        val roomId = item.roomId ?: return
        Log.d(
            "GroupSettingViewModel",
            "roomId: " + roomId + ", title: " + viewModel.inputs.value,
        )
        viewModel.requestFow(
            true,
            EditRoomTitleCall(viewModel, roomId),
            RoomEditFailureHandler(viewModel, 1),
        ).onCompletion(LoadingHideHandler(viewModel, 1))
            .collectLatest(EditSuccessHandler(viewModel))
    }
}
