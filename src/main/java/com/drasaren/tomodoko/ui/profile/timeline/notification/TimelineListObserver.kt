/*
 * Collects the view model's timelineUiModelList flow and passes each emitted list to the
 * TimelineAdapter through a TimelineListSubmitter created once per invocation.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.ui.profile.adapter.TimelineAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class TimelineListObserver(
    private val fragment: SingleTimelineFragment, private val adapter: TimelineAdapter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.timelineUiModelList.collectLatest(TimelineListSubmitter(adapter))
    }
}
