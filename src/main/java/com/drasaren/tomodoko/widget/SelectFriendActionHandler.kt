/*
 * Carries out one selection-screen action. A search query goes to the query flow. A checkbox
 * change updates the view model's selected UID and then publishes it.
 */
package com.drasaren.tomodoko.widget

import kotlinx.coroutines.flow.MutableStateFlow

internal class SelectFriendActionHandler(
    private val action: SelectFriendUiAction,
    private val searchQueryFlow: MutableStateFlow<String>,
    private val viewModel: WidgetSettingViewModel,
    private val selectedUidFlow: MutableStateFlow<Int?>,
) {
    suspend fun handle() {
        when (action) {
            is SelectFriendUiAction.Search -> searchQueryFlow.emit(action.query)
            is SelectFriendUiAction.Select -> {
                // Unchecking clears the selection to null.
                viewModel.selectedUid = if (action.isChecked) action.status.id else null
                selectedUidFlow.emit(viewModel.selectedUid)
            }
        }
    }
}
