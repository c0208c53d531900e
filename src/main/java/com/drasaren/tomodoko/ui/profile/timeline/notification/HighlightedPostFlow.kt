/*
 * Turns each upstream timeline-list emission into one Unit emission and acts only on the first
 * timeline. Collection is lazy, so nothing happens until a collector subscribes.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.data.user.Timeline
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Highlights the target post of the first timeline, then publishes that timeline's posts.
internal class HighlightedPostFlow(
    private val upsteam: Flow<List<Timeline>?>,
    private val viewModel: SingleTimelineViewModel
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upsteam.collect { timeline ->
            timeline?.firstOrNull()?.let {
                val target = it.posts?.firstOrNull { it.id == viewModel.target?.pid }
                target?.updateHighlightBackground(true)
                delay(350L)
                viewModel._posts.emit(it.posts)
            }
            // Unit is emitted even for a null or empty list, where no highlight or post update
            // happens.
            collector.emit(Unit)
        }
    }
}
