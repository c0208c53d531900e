/*
 * Passes each timeline-stay result from the view model to the fragment's addStaySuccessful;
 * collectLatest cancels a still-running handler when a newer value arrives.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.databinding.FragmentEditMarkBinding
import kotlinx.coroutines.flow.collectLatest

class TimelineStayObserver(
    private val fragment: EditMarkFragment,
    private val binding: FragmentEditMarkBinding
) {
    suspend fun observe() {
        fragment.viewModel.isSetTimelineStaySuccessful.collectLatest {
            fragment.addStaySuccessful(binding, it)
        }
    }
}
