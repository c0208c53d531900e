/*
 * Collects special-place results from the edit manager for as long as the calling coroutine runs,
 * and handles each one with the result collector in mode 0.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import kotlinx.coroutines.CoroutineScope

class SpecialPlacesResultCollector(private val viewModel: SingleTimelineViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.timelineEditManager.specialPlacesResult.collect(TimelineResultCollector(viewModel, 0))
    }

}
