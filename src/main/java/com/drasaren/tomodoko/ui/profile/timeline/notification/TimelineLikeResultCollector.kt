/*
 * Feeds like results into the like updater; collectLatest cancels an update still in progress when
 * a newer timeline id arrives.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class TimelineLikeResultCollector(private val viewModel: SingleTimelineViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.timelineHeartManager.likeResult.collectLatest(TimelineLikeUpdater(viewModel))
    }

}
