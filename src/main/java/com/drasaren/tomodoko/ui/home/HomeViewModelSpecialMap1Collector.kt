/*
 * Forwards each agent list sorted by descending sorting priority; a null list passes through as
 * null.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.AgentSharedData
import kotlinx.coroutines.flow.FlowCollector

internal class HomeViewModelSpecialMap1Collector(
    private val downstream: FlowCollector<List<AgentSharedData>?>
) : FlowCollector<List<AgentSharedData>?> {
    override suspend fun emit(value: List<AgentSharedData>?) {
        // One timestamp per emission is shared by every priority computation.
        val now = System.currentTimeMillis()
        downstream.emit(value?.sortedByDescending { it.getSortingPriority(now) })
    }
}
