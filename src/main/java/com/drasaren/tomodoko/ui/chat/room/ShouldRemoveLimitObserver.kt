/*
 * Watches the view model's remove-limit flag and passes each value to one
 * ShouldRemoveLimitCollector that is bound to the given scope.
 */
package com.drasaren.tomodoko.ui.chat.room

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ShouldRemoveLimitObserver(private val fragment: ChatRoomFragment) {
    suspend fun observe(scope: CoroutineScope) {
        fragment.viewModel.shouldRemoveLimit.collectLatest(
            ShouldRemoveLimitCollector(fragment, scope)::collect
        )
    }
}
