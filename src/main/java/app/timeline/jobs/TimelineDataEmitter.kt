/*
 * Pushes the timeline list given at construction into the view model's timeline flow when emit is
 * called.
 */
package app.timeline.jobs

import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.profile.timeline.TimelineBaseViewModel

class TimelineDataEmitter(
    private val viewModel: TimelineBaseViewModel,
    private val timelineList: List<Timeline>
) {
    suspend fun emit() {
        viewModel.timelineDataList.emit(timelineList)
    }
}
