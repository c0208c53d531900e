package com.drasaren.tomodoko.ui.chat.setting

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Handles a string input for [GroupSettingViewModel]: mode 0 launches a [SetInputCoroutine],
 * every other mode launches a [RoomIdEmitter].
 */
class GroupSettingInputHandler(
    val viewModel: GroupSettingViewModel,
    val mode: Int,
) : (String) -> Unit {
    /**
     * Each call starts its own coroutine in viewModelScope, which is cancelled when the view model
     * is cleared.
     */
    override fun invoke(value: String) {
        when (mode) {
            0 -> viewModel.viewModelScope.launch(block = SetInputCoroutine(viewModel, value))
            else -> viewModel.viewModelScope.launch(block = RoomIdEmitter(viewModel, value))
        }
    }
}
