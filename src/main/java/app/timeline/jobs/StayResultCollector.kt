/*
 * Suspends while collecting timelineStayResult, passing each value to PlaceUpdateCollector with
 * kind 1, the UserStaysResult branch.
 */
package app.timeline.jobs

import com.drasaren.tomodoko.ui.profile.timeline.TimelineBaseViewModel

class StayResultCollector(val viewModel: TimelineBaseViewModel) {
    suspend fun collect() {
        viewModel.timelineEditManager.timelineStayResult.collect(PlaceUpdateCollector(viewModel, 1))
    }
}
