/*
 * Asks the view model's request flow to stop location updates for this agent's uid, then collects
 * the result with the stop-location logger.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.Agent

class AgentFlowCollectCoroutine(
    private val viewModel: HomeViewModel,
    private val agent: Agent
) {
    suspend operator fun invoke() {
        viewModel.requestFow(false, {
            viewModel.userRepository.stopRequestingLocationUpdate(agent.uid) },
            ErrorLogLambda.stopLocationUpdateFailure
        ).collect(HomeViewModelResultLogger.STOP_LOCATION_UPDATE)
    }
}
