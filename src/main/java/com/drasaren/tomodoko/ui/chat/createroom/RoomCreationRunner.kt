package com.drasaren.tomodoko.ui.chat.createroom

import android.util.Log
import app.callbacks.CallbackDispatcher

class RoomCreationRunner(
    private val members: List<Int>,
    private val viewModel: CreateRoomViewModel
) {
    suspend fun run() {
        val roomType = when {
            members.size > 1 -> "group"
            members.size == 1 -> "pm"
            else -> null
        } ?: return
        Log.d("CreateRoomViewModel", "roomType: $roomType")
        val flow = viewModel.requestFow(requiredInternet = true,
            resource = { viewModel.chatRepository.createRoom(members, roomType) },
            callbackDispatcher = CallbackDispatcher(viewModel, 5)
        )
        flow.collect(RoomResultCollector(0, viewModel))
    }
}
