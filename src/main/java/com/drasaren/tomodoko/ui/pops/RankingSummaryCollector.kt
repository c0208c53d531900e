/*
 * Collects the view model's ranking summary and binds each one into the bottom sheet;
 * collectLatest abandons an unfinished bind when a newer summary arrives.
 */
package com.drasaren.tomodoko.ui.pops

import com.drasaren.tomodoko.databinding.FragmentPopsBinding
import kotlinx.coroutines.flow.collectLatest

class RankingSummaryCollector(
    private val fragment: PopsFragment,
    private val binding: FragmentPopsBinding,
) {
    suspend fun run() {
        fragment.viewModel.rankingSummary.collectLatest(SummaryBindingCollector(binding))
    }
}
