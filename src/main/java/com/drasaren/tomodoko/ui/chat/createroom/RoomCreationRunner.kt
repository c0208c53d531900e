/*
 * Creates a chat room for the member ids through the view model's repository and passes each
 * emitted response to a RoomResultCollector in mode 0.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import android.util.Log

class RoomCreationRunner(
    private val members: List<Int>,
    private val viewModel: CreateRoomViewModel
) {
    suspend fun run() {
        // Two or more members give "group" and exactly one gives "pm"; an empty list returns
        // before any request is made.
        val roomType = when {
            members.size > 1 -> "group"
            members.size == 1 -> "pm"
            else -> null
        } ?: return
        Log.d("CreateRoomViewModel", "roomType: $roomType")
        val flow = viewModel.requestFow(true,
            { viewModel.chatRepository.createRoom(members, roomType) },
            { code, message -> Log.e("CreateRoomViewModel", "fail to create room with code $code: $message") }
        )
        flow.collect(RoomResultCollector(0, viewModel))
    }
}
