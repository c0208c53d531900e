/*
 * Pairs a duration text with the list of agents grouped under it.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet.cluster.data

import com.drasaren.tomodoko.ui.Agent

data class AgentDurationData(
    val duration: String,
    val agentList: List<Agent>
)
