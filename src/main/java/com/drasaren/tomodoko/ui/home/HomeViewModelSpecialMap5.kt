package com.drasaren.tomodoko.ui.home

import android.location.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits true only when the flag of the upstream pair is set and a location is available.
 */
class HomeViewModelSpecialMap5(private val upstream: Flow<Pair<Boolean, Location?>>) : Flow<Boolean> {
    /**
     * A set flag with a null location still emits false, never true.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>)
    = upstream.collect(HomeViewModelSpecialMap5Collector(collector))
}
