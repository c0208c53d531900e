package com.drasaren.tomodoko.ui.profile.timeline.tag

/**
 * 收集 timelineEditManager 的 timelineStayResult，每筆交給 [TimelinePlaceCollector]（參數 0）處理。
 * 該 SharedFlow 不會結束，因此 [collect] 不會正常返回。
 */
internal class TimelineStayCollector(private val viewModel: TimelineLocationTagViewModel) {
    suspend fun collect() {
        // Argument 0 is the only difference from SpecialPlacesCollector, which passes 1 to the
        // same collector type.
        viewModel.timelineEditManager.timelineStayResult.collect(viewModel.TimelinePlaceCollector(viewModel))
    }
}
