/*
 * Blocks a user via requestFow: errors post false, completion hides loading, and successes go to
 * BlockResultCollector.
 */
package com.drasaren.tomodoko.ui.dating.profile.action

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

class BlockUserCoroutine(private val viewModel: DatingUserInteractViewModel, private val userId: Int) {
    /**
     * Member extension, so calling it needs this instance and a CoroutineScope receiver in
     * context.
     */
    suspend operator fun CoroutineScope.invoke() {
        viewModel.requestFow(true, {
            viewModel.userRepository.blockUser(userId)
        }, { _, _ ->
            viewModel._blockResultEvent.postValue(false)
            Log.d("DatingUserInteractViewModel", "fail to block user")
        }).onCompletion { viewModel.showLoading(false) }.collect(BlockResultCollector(viewModel, userId))
    }
}
