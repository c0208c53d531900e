/*
 * Collects the view model's location request flow for one agent without forcing an update,
 * supplying a location update requester and an error logger.
 */
package com.drasaren.tomodoko.ui.home

import com.google.firebase.sessions.k_2
import com.drasaren.tomodoko.ui.Agent

class HomeAgentCollector(
    private val viewModel: HomeViewModel,
    private val agent: Agent
) {

    suspend operator fun invoke() {
        viewModel.requestFow(
            shouldUpdate = false,
            sendAgentLocationUpdateRequest = LocationUpdateRequester(viewModel, agent, null),
            reportLocationPermissionError = ErrorLogLambda
        ).collect(k_2(agent, 7))
    }
}
