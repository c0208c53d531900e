package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.databinding.FragmentFootprintBinding
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCache
import kotlinx.coroutines.flow.collectLatest

/** Collects the footprint flow of the fragment's view model and hands each value to the map binding. */
class FootprintFlowCollector(
    private val binding: FragmentFootprintBinding,
    private val fragment: FootprintFragment,
    private val onReset: () -> Unit,
    private val onCountryLoad: suspend (List<VisitedCountryCache>) -> Unit,
) {
    suspend fun collectLocationHistory() {
        // collectLatest cancels the mapper's work on the previous footprint as soon as a newer one
        // arrives, so only the latest value finishes. One mapper instance serves every value of
        // this collection.
        fragment.viewModel.footprint.collectLatest(LocationHistoryMapper(binding, fragment, onReset, onCountryLoad)::invoke)
    }
}
