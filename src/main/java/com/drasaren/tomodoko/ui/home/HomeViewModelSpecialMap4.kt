package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.UserLocationsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits an empty list while the flag of the upstream pair is set or no locations are known,
 * otherwise the pair's locations.
 */
class HomeViewModelSpecialMap4(private val upstream: Flow<Pair<Boolean, List<UserLocationsResult>?>>) :
    Flow<List<UserLocationsResult>?> {
    /**
     * Downstream never receives null here, though the type allows it, because the collector
     * substitutes an empty list.
     */
    override suspend fun collect(collector: FlowCollector<List<UserLocationsResult>?>)
    = upstream.collect(HomeViewModelSpecialMap4Collector(collector))
}
