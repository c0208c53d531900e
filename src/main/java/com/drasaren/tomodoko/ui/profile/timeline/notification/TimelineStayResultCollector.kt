/*
 * Collects stay results from the edit manager for as long as the calling coroutine runs, and
 * passes each one to the result collector in mode 1.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import kotlinx.coroutines.CoroutineScope

class TimelineStayResultCollector(private val viewModel: SingleTimelineViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.timelineEditManager.timelineStayResult.collect(TimelineResultCollector(viewModel, 1))
    }

}
