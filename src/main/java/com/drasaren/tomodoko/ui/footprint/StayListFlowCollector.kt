/*
 * Collects the view model's stay list and gives each non-empty list to the recycler view, so a
 * null or empty emission keeps the list already shown.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.databinding.FragmentFootprintBinding
import kotlinx.coroutines.flow.collectLatest

class StayListFlowCollector(private val fragment: FootprintFragment, private val binding: FragmentFootprintBinding) {
    suspend fun collect() {
        fragment.viewModel.stayListFlow.collectLatest { list ->
            // update RecyclerView
            if (!list.isNullOrEmpty()) {
                binding.stayListRecyclerview.setAdapter(list)
            }
        }
    }
}
