/*
 * Fetches one timeline page, using the id of the last loaded item as the cursor. Results go
 * through TimelineResponseCollector, and failures go through TimelineErrorEmitter.
 */
package com.drasaren.tomodoko.ui.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Loads timeline data for a specified page and updates view state. */
internal class TimelineLoader(
    private val viewModel: TimelineViewModel,
    private val page: Int,
) {
    suspend fun load() {
        // Set before the request; the collector, or for most codes the error emitter, sets it back
        // to false.
        viewModel.isTimelineLoading.emit(true)
        viewModel
            .requestFow(
                false,
                {
                    viewModel.userRepository.getTimelineList(page, viewModel.timelineDataList.value?.lastOrNull()?.id)
                },
                { code: Int, _: String ->
                    viewModel.viewModelScope.launch { TimelineErrorEmitter(code, viewModel).emit() }
                },
            ).collect(TimelineResponseCollector(viewModel))
    }
}
