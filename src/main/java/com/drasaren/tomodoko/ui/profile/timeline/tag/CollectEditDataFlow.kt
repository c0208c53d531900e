/*
 * Rebinds the top and bottom panels for each non-null edit data value. collectLatest cancels a
 * rebind that is still running when a newer value arrives. The function suspends for as long as
 * its coroutine lives.
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import com.drasaren.tomodoko.databinding.FragmentTimelineLocationTagBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun TimelineLocationTagFragment.collectEditDataFlow(binding: FragmentTimelineLocationTagBinding) {
    viewModel.timelineEditDataFlow.collectLatest {
        if (null == it) return@collectLatest
        binding.bindTopPanel(it)
        binding.bindBottomPanel(it)
    }
}
