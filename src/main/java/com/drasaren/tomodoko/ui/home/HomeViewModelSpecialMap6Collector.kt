/*
 * Turns each flag and Agent pair into exactly one Boolean sent straight downstream.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.Agent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 旗標為真且 Agent 有位置時輸出 true
 */
class HomeViewModelSpecialMap6Collector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Pair<Boolean, Agent?>> {
    override suspend fun emit(value: Pair<Boolean, Agent?>) {
        // For example, (true, null) gives false; && short-circuits, so when the flag is false the
        // Agent is never read.
        downstream.emit(value.first && value.second?.position != null)
    }
}
