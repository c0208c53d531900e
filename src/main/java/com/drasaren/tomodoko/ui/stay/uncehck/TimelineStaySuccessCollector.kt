/*
 * Collects responses of a timeline stay-location request. For each one it logs success and sets
 * the view model's timeline-stay flag to true.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class TimelineStaySuccessCollector(
    private val viewModel: EditStayViewModel,
) : FlowCollector<Response<*>> {
    override suspend fun emit(value: Response<*>) {
        Log.d("EditStayViewModel", "setTimelineStayLocation success")
        // The response itself is never read.
        viewModel._isSetTimelineStaySuccessful.emit(true)
    }
}
