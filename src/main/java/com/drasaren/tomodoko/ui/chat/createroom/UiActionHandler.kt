/*
 * Applies one UI action. A search emits its query. A select adds or removes the profile id in the
 * view model's selectedUids and then publishes them.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import kotlinx.coroutines.flow.MutableStateFlow

class UiActionHandler(
    private val action: CreateRoomUiAction,
    private val searchFlow: MutableStateFlow<String>,
    private val viewModel: CreateRoomViewModel,
    private val selectedFlow: MutableStateFlow<Set<Int>>
) {
    suspend fun handle() {
        when (action) {
            is CreateRoomUiAction.Search -> {
                searchFlow.emit(action.query)
            }
            is CreateRoomUiAction.Select -> {
                if (action.isChecked)
                    viewModel.selectedUids.add(action.profile.id)
                else
                    viewModel.selectedUids.remove(action.profile.id)
                // A copied set is emitted. The StateFlow drops values equal to its current one, so
                // re-adding an id already present emits nothing new.
                selectedFlow.emit(viewModel.selectedUids.toSet())
            }
        }
    }
}
