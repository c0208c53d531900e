/*
 * Forwards each flow value, cast to Agent or null, to bottomSheetAgentUpdate together with the
 * home binding.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class HomeFlowCollector(
    val flow: Flow<Any?>,
    val binding: FragmentHomeBinding
) {
    suspend fun collect() {
        // collectLatest cancels an update that is still running as soon as a newer value arrives.
        flow.collectLatest { bottomSheetAgentUpdate(it as? Agent, binding) }
    }
}
