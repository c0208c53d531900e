/*
 * Merges each timeline response into the view model's list, then emits false to the loading flag.
 */
package com.drasaren.tomodoko.ui.home

import android.util.Log
import com.drasaren.tomodoko.data.user.TimelineResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class TimelineResponseCollector(
    private val viewModel: SocialFeedViewModel,
    private val reset: Boolean
) : FlowCollector<Response<*>> {
    override suspend fun emit(value: Response<*>) {
        handleTimelineResponse(value)
    }

    private suspend fun handleTimelineResponse(response: Response<*>) {
        Log.d("SocialFeedViewModel","getFriendsTimeline successfully!")
        // A null body or null timeline gives a null result, which is handled like an empty page.
        val result = (response.body() as TimelineResponse?)?.timeline
        // With reset the page replaces the list. Otherwise it is appended, so 10 existing items
        // plus 5 new ones emit 15.
        val currentList = if (reset) emptyList() else viewModel.timelineDataList.value ?: emptyList()
        if (result?.isNotEmpty() == true) {
            viewModel.timelineDataList.emit(
                currentList.toMutableList().apply {
                    addAll(result)
                }
            )
        } else {
            // A null or empty page marks the end of paging and re-emits the current list, which is
            // empty under reset.
            viewModel.isTimelinePageEnd = true
            viewModel.timelineDataList.emit(currentList)
        }
        viewModel.isTimelineLoading.emit(false)
    }
}
