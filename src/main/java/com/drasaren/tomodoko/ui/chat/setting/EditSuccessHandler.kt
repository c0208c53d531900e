/*
 * Marks a room edit as successful by posting true; the response itself is not inspected.
 */
package com.drasaren.tomodoko.ui.chat.setting

import retrofit2.Response

class EditSuccessHandler(
    private val viewModel: GroupSettingViewModel,
) : suspend (Response<*>) -> Unit {

    override suspend fun invoke(response: Response<*>) {
        viewModel._roomPropEditResult.postValue(true)
    }
}
