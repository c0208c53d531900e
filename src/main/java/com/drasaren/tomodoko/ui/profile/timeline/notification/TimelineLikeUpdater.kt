/*
 * Applies a like result: for a non-null, non-empty timeline id, it asks the heart manager for an
 * updated list built from the current one and publishes it unless null comes back.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

class TimelineLikeUpdater(private val viewModel: SingleTimelineViewModel) : suspend (String?) -> Unit {
    override suspend fun invoke(timelineId: String?) {
        timelineId?.let {
            if (it.isEmpty()) return
            viewModel.timelineHeartManager.getNewTimelineList(
                viewModel.timelineDataList.value,
                timelineId
            )?.let { newList ->
                viewModel.timelineDataList.emit(newList)
            }
        }
    }
}
