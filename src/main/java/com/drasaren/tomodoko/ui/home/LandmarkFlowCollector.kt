/*
 * Keeps the home buttons in step with the agent flow, passing each emitted agent, null included,
 * to one shared visibility updater.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.Agent
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class LandmarkFlowCollector(
    private val landmarkFlow: StateFlow<Agent?>,
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment
) {
    suspend fun collect() {
        val updater = AgentButtonVisibilityUpdater(binding, fragment)
        // A StateFlow never completes, so this suspends until the calling coroutine is cancelled.
        landmarkFlow.collectLatest { agent ->
            updater.update(agent)
        }
    }
}
