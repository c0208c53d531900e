/*
 * Suspending block that hands each combined post UI list to the adapter until its coroutine is
 * cancelled, ignoring the scope it receives.
 */
package com.drasaren.tomodoko.ui.profile.timeline.post

import com.drasaren.tomodoko.ui.profile.adapter.TimelinePostAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Submits every new post UI list to the adapter
class PostUiFlowCollector(
    private val fragment: TimelinePostFragment,
    private val adapter: TimelinePostAdapter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.postUiFlow.collectLatest { adapter.submitList(it) }
    }
}
