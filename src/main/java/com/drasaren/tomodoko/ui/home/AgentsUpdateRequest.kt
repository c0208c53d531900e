/*
 * Sends the agents' uids to the repository's update request.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.ui.Agent

suspend fun AgentsUpdateRequest(
    model: HomeViewModel,
    agents: List<Agent>,
) = (if (agents.size > ToMoConfig.AUTO_UPDATE_USER_COUNT_LIMIT) {
    // Above the limit an empty set is sent.
    setOf()
} else {
    agents.map { it.uid }.toSet()
}).let { model.userRepository.requestAgentsUpdate(it) }
