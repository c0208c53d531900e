/*
 * On a successful leave, posts the room id to the leave event so observers learn which room was
 * left.
 */
package com.drasaren.tomodoko.ui.chat.setting

import retrofit2.Response

class LeaveRoomEventHandler(
    private val viewModel: GroupSettingViewModel,
    private val roomId: String,
) : suspend (Response<*>) -> Unit {

    override suspend fun invoke(response: Response<*>) {
        viewModel._leaveRoomEvent.postValue(roomId)
    }
}
