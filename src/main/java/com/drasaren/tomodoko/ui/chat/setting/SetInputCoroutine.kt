/*
 * Publishes one input string to viewModel.inputs, which EditRoomTitleCall later reads as the new
 * title.
 */
package com.drasaren.tomodoko.ui.chat.setting

import kotlinx.coroutines.CoroutineScope

class SetInputCoroutine(
    private val viewModel: GroupSettingViewModel,
    private val input: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.inputs.emit(input)
    }
}
