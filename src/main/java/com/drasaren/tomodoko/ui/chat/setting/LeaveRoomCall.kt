/*
 * Wraps the chat repository's leaveGroupRoom request for one room id so requestFow can run it
 * later.
 */
package com.drasaren.tomodoko.ui.chat.setting

import retrofit2.Response

class LeaveRoomCall(
    private val viewModel: GroupSettingViewModel,
    private val roomId: String,
) : suspend () -> Response<Unit> {

    override suspend fun invoke(): Response<Unit> {
        return viewModel.chatRepository.leaveGroupRoom(roomId)
    }
}
