package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.AgentSharedData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sorts every upstream agent list by descending sorting priority at the time of emission.
 */
class HomeViewModelSpecialMap1(private val upstream: Flow<List<AgentSharedData>?>) :
    Flow<List<AgentSharedData>?> {
    /**
     * Each collect starts its own upstream collection, and the collector keeps no state, so
     * separate collectors stay independent.
     */
    override suspend fun collect(collector: FlowCollector<List<AgentSharedData>?>)
    = upstream.collect(HomeViewModelSpecialMap1Collector(collector))
}
