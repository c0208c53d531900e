/*
 * A flow collector whose handling depends on its type: 1 treats values as stay results, 0 as
 * special-place responses, and anything else as a Retrofit response carrying one timeline. The
 * first two reload the timeline only when a result arrived and the view model's timeline id is
 * non-empty and equals the edit manager's selected id. The last publishes the returned timeline as
 * a one-element list.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import android.util.Log
import com.drasaren.tomodoko.data.user.SetSpecialPlacesResponse
import com.drasaren.tomodoko.data.user.SingleTimelineResponse
import com.drasaren.tomodoko.data.user.UserStaysResult
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class TimelineResultCollector(private val viewModel: SingleTimelineViewModel, private val type: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            1 -> {
                // A non-null value of any other type makes this cast throw.
                val result = value as UserStaysResult?
                viewModel.getTimelineId()?.let { timelineId ->
                    if (result != null && timelineId.isNotEmpty() && timelineId == viewModel.timelineEditManager.selectedTimelineId) {
                        viewModel.getTimeline(timelineId)
                    }
                }
            }
            0 -> {
                val result = value as SetSpecialPlacesResponse?
                viewModel.getTimelineId()?.let { timelineId ->
                    if (result != null && timelineId.isNotEmpty() && timelineId == viewModel.timelineEditManager.selectedTimelineId) {
                        viewModel.getTimeline(timelineId)
                    }
                }
            }
            else -> {
                Log.d("SingleTimelineViewModel", "update timeline successfully")
                (value as Response<*>).body()?.let { singleTimelineResponse ->
                    singleTimelineResponse as SingleTimelineResponse
                    singleTimelineResponse.timeline?.let { timelineData ->
                        viewModel.timelineDataList.emit(listOf(timelineData))
                    }
                }
            }
        }
    }

}
