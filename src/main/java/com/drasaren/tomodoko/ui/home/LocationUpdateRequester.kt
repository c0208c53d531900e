/*
 * Requests a location update for just this agent's uid through the repository, passing 30.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.Agent

class LocationUpdateRequester(
    private val viewModel: HomeViewModel,
    private val agent: Agent
) {
    suspend fun request() =
        viewModel.userRepository.requestLocationUpdate(listOf(agent.uid), 30)
}
