/*
 * On a true flag, asks the view model to remove the room limit and then cancels the given scope. A
 * false flag does nothing.
 */
package com.drasaren.tomodoko.ui.chat.room

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ShouldRemoveLimitCollector(
    private val fragment: ChatRoomFragment,
    private val scope: CoroutineScope
) {
    suspend fun collect(removeLimit: Boolean) {
        if (removeLimit) {
            fragment.viewModel.removeRoomLimit()
            // Cancelling the scope stops the work running in it, such as the collection that
            // delivered this value.
            scope.cancel()
        }
    }
}
