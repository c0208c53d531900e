/*
 * Marks a handle as invited both in the flow and in the view model's selectedHandle.
 */
package com.drasaren.tomodoko.ui.profile.friend

import kotlinx.coroutines.flow.MutableStateFlow

internal class SelectedHandleUpdater(
    private val model: FriendListInProfileViewModel,
    private val handle: String,
    private val flow: MutableStateFlow<Set<String>>,
) {
    suspend fun update() {
        // plus builds a new set, so the StateFlow sees a changed value. If the handle is already
        // present, the equal set is not re-emitted.
        flow.emit(model.selectedHandle + handle)
        model.selectedHandle.add(handle)
    }
}
