package com.drasaren.tomodoko.ui.profile.timeline.tag

/**
 * 收集 timelineEditManager 的 specialPlacesResult：與 [TimelineStayCollector] 對稱，
 * 以 [TimelinePlaceCollector]（參數 1）處理。
 */
internal class SpecialPlacesCollector(private val viewModel: TimelineLocationTagViewModel) {
    suspend fun collect() {
        // Same collector type as TimelineStayCollector; only the second argument, 1 here, differs.
        viewModel.timelineEditManager.specialPlacesResult.collect(viewModel.SpecialPlaceCollector(viewModel))
    }
}
