/*
 * Runs the timeline data mapping flow; collect with no action keeps only the side effects of the
 * flow's own operators.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

class TimelineDataCollector(private val viewModel: SingleTimelineViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.timelineDataList.timelineDataMapFlow(viewModel).collect()
    }
}
