package com.drasaren.tomodoko.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a fixed string while the flag of the upstream pair is set, otherwise the pair's text.
 */
class HomeViewModelSpecialMap3(private val upstream: Flow<Pair<Boolean, String>>, private val viewModel: HomeViewModel) : Flow<String> {
    /**
     * Each upstream pair maps to exactly one string; the view model supplies the context for
     * resources.
     */
    override suspend fun collect(collector: FlowCollector<String>)
    = upstream.collect(HomeViewModelSpecialMap3Collector(collector, viewModel))
}
