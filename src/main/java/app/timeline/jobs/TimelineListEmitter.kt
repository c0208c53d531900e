/*
 * Emits the given list of Timeline items as the new value of the view model's timelineDataList
 * flow.
 */
package app.timeline.jobs

import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.profile.timeline.TimelineBaseViewModel

class TimelineListEmitter(val viewModel: TimelineBaseViewModel, val items: List<Timeline>) {
    suspend fun emit() {
        viewModel.timelineDataList.emit(items)
    }
}
