package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.user.AgentSharedData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map operator over a flow of (agents, statuses) pairs of [UserRepository].
 * Maps each pair to a list of [AgentSharedData].
 */
class SpecialInlinedMapFlow(
    private val flow: Flow<Any>,
    private val _this: UserRepository,
) : Flow<List<AgentSharedData>?> {
    /**
     * Each collect wraps this collector and collects the upstream flow again. Every collector gets
     * its own mapping run and side effects.
     */
    override suspend fun collect(collector: FlowCollector<List<AgentSharedData>?>) {
        val collector = SpecialInlinedMapCollector(collector, _this)
        flow.collect(collector)
    }
}
