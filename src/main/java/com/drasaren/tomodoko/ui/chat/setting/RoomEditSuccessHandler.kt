/*
 * After members are added, posts true as the edit result and then emits an empty set to clear the
 * selected uids.
 */
package com.drasaren.tomodoko.ui.chat.setting

import retrofit2.Response

class RoomEditSuccessHandler(
    private val viewModel: GroupSettingViewModel,
) : suspend (Response<*>) -> Unit {

    override suspend fun invoke(response: Response<*>) {
        viewModel._roomPropEditResult.postValue(true)
        viewModel.selectedUidFlow.emit(emptySet())
    }
}
