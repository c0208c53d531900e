/*
 * Applies one create-room UI action: a search emits its query into the given string flow, and a
 * select adds or removes the profile's id in the view model's selected-id set.
 */
package com.drasaren.tomodoko.ui.chat.setting

import com.drasaren.tomodoko.ui.chat.createroom.CreateRoomUiAction
import kotlinx.coroutines.flow.MutableStateFlow

class CreateRoomActionHandler(
    private val action: CreateRoomUiAction,
    private val stateFlow: MutableStateFlow<String>,
    private val viewModel: GroupSettingViewModel
) {
    suspend fun handle() {
        when (action) {
            is CreateRoomUiAction.Search -> stateFlow.emit(action.query)
            is CreateRoomUiAction.Select -> {
                // Edits a copy, so the current set stays untouched until the new set is emitted.
                val newSet = viewModel.selectedUidFlow.value.toMutableSet().apply {
                    if (action.isChecked) add(action.profile.id) else remove(action.profile.id)
                }
                viewModel.selectedUidFlow.emit(newSet)
            }
        }
    }
}
