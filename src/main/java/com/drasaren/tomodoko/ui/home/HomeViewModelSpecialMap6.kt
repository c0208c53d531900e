/*
 * Maps a flow of flag and Agent pairs to a Boolean flow by wrapping each collector in
 * HomeViewModelSpecialMap6Collector, so the upstream runs anew on each collect.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.Agent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeViewModelSpecialMap6(
    private val upstream: Flow<Pair<Boolean, Agent?>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(HomeViewModelSpecialMap6Collector(collector))
    }
}
