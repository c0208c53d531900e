/*
 * Applies one tag-friend UI action: search emits the query, and select adds or removes the profile
 * id in the view model's selection.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import kotlinx.coroutines.flow.MutableStateFlow

internal class TagFriendActionHandler(
    private val action: TagFriendUiAction,
    private val queryFlow: MutableStateFlow<String>,
    private val viewModel: TagFriendViewModel,
    private val selectedFlow: MutableStateFlow<Set<Int>>,
) {
    suspend fun handle() {
        when (action) {
            is TagFriendUiAction.Search -> queryFlow.emit(action.query)
            is TagFriendUiAction.Select -> {
                if (action.isChecked) {
                    viewModel.selectedUid.add(action.profile.id)
                } else {
                    viewModel.selectedUid.remove(action.profile.id)
                }
                // A copy is emitted, so later edits to the shared selection don't change values
                // already collected.
                selectedFlow.emit(viewModel.selectedUid.toSet())
            }
        }
    }
}
