/*
 * Suspends while collecting specialPlacesResult, passing each value to PlaceUpdateCollector with
 * kind 0, the SetSpecialPlacesResponse branch.
 */
package app.timeline.jobs

import com.drasaren.tomodoko.ui.profile.timeline.TimelineBaseViewModel

class SpecialPlacesCollector(val viewModel: TimelineBaseViewModel) {
    suspend fun collect() {
        viewModel.timelineEditManager.specialPlacesResult.collect(PlaceUpdateCollector(viewModel, 0))
    }
}
