/*
 * Deferred bind step for a location row: calling it schedules the work instead of running it right
 * away.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.google.android.datatransport.runtime.scheduling.jobscheduling.d_2
import com.drasaren.tomodoko.databinding.AdapterItemTimelineLocationBinding
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel

class LocationBindAction(
    private val binding: AdapterItemTimelineLocationBinding,
    private val holder: LocationViewHolder,
    private val item: TimelineUiModel.LocationItem,
    private val position: Int,
) : () -> Unit {
    override fun invoke() {
        // View.post queues the runnable, built from the binding, holder, item and position, so it
        // runs later on the UI thread and not inside this call.
        binding.root.post(d_2(binding, holder, item, position, 3))
    }
}
