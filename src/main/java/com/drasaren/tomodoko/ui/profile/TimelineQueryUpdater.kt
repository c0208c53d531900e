/*
 * Rebuilds the timeline list for a like query and emits it. A null or empty query or result leaves
 * the current list untouched.
 */
package com.drasaren.tomodoko.ui.profile

class TimelineQueryUpdater(
    private val viewModel: TimelineViewModel,
) {

    suspend fun update(query: String?) {
        if (query.isNullOrEmpty()) return
        val newList = viewModel.timelineHeartManager.getNewTimelineList(
            viewModel.timelineDataList.value,
            query
        )
        if (newList.isNullOrEmpty()) return
        viewModel.timelineDataList.emit(newList)
    }
}
