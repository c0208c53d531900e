/*
 * Maps each cluster item to true only when it is an Agent whose non-null uid differs from
 * SharedPrefUtils.getUID().
 */
package com.drasaren.tomodoko.ui.home

import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.flow.FlowCollector

internal class HomeViewModelSpecialMap2Collector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ClusterItem?> {
    override suspend fun emit(value: ClusterItem?) {
        // A null item or a non-Agent item gives false.
        val agent = value as? Agent
        downstream.emit(agent?.uid != null && agent.uid != SharedPrefUtils.getUID())
    }
}
