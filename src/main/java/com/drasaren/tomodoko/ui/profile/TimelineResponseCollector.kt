/*
 * Consumes successful timeline responses and appends their items to the view model's list. A
 * missing or empty timeline in the body marks the last page and re-emits the current list
 * unchanged. Otherwise the new items are appended to a copy of the current list, so 20 loaded plus
 * 10 new emits 30. Loading is cleared in both cases.
 */
package com.drasaren.tomodoko.ui.profile

import android.util.Log
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.TimelineResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/** Handles successful timeline response: appends items and updates pagination state. */
internal class TimelineResponseCollector(
    private val viewModel: TimelineViewModel,
) : FlowCollector<Response<TimelineResponse>> {
    override suspend fun emit(value: Response<TimelineResponse>) {
        collectResponse(value)
    }

    private suspend fun collectResponse(response: Response<TimelineResponse>) {
        Log.d("TimelineViewModel", "getTimelines successfully!")
        val newData = response.body()?.timeline
        val currentList: List<Timeline> =
            viewModel.timelineDataList.value
                ?: emptyList()
        if (newData.isNullOrEmpty()) {
            viewModel.isTimelinePageEnd = true
            viewModel.timelineDataList.emit(currentList)
        } else {
            val mergedList = currentList.toMutableList()
            mergedList.addAll(newData)
            viewModel.timelineDataList.emit(mergedList)
        }
        viewModel.isTimelineLoading.emit(false)
    }
}
