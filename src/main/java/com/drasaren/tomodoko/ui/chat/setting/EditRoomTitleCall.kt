/*
 * Renames a room through the chat repository; the title is read from viewModel.inputs when the
 * call runs, not when this object is built.
 */
package com.drasaren.tomodoko.ui.chat.setting

import retrofit2.Response

class EditRoomTitleCall(
    private val viewModel: GroupSettingViewModel,
    private val roomId: String,
) : suspend () -> Response<Unit> {

    override suspend fun invoke(): Response<Unit> {
        return viewModel.chatRepository.editRoomTitle(
            roomId,
            viewModel.inputs.value
        )
    }
}
