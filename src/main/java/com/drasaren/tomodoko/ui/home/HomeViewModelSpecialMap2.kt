package com.drasaren.tomodoko.ui.home

import com.google.maps.android.clustering.ClusterItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits whether the upstream cluster item is an agent other than the current user.
 */
class HomeViewModelSpecialMap2(private val upstream: Flow<ClusterItem?>) : Flow<Boolean> {
    /**
     * Emits exactly one Boolean per upstream item, and false for a null item.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>)
    = upstream.collect(HomeViewModelSpecialMap2Collector(collector))
}
