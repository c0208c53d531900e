/*
 * Reconciles a freshly received agent list against the agents already shown, matching them by uid.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.Agent

fun HomeFragment.AgentListDiffer(
    agents: List<Agent>,
    currentAgents: List<Agent>
): Pair<MutableList<Agent>, MutableList<Agent>> {
    val updatedAgentList = mutableListOf<Agent>()
    val removedAgentList = mutableListOf<Agent>()

    // A matched agent returns the existing instance, updated in place from the new one; an agent
    // with no match is added as it arrives.
    agents.forEach { agent ->
        val existedAgent = currentAgents.firstOrNull { it.uid == agent.uid }
        if (existedAgent != null) {
            existedAgent.updateAgent(agent)
            updatedAgentList.add(existedAgent)
        } else {
            updatedAgentList.add(agent)
        }
    }

    // An agent is removed when its uid is absent from the new list. For example, current uids 1
    // and 2 with new uids 2 and 3 give updated [existing 2, new 3] and removed [1].
    currentAgents.forEach { agent ->
        if (agents.none { it.uid == agent.uid }) {
            removedAgentList.add(agent)
        }
    }

    return Pair(updatedAgentList, removedAgentList)
}

private fun HomeFragment.AgentListContains(agents: List<*>, item: Any?): Boolean =
    agents.contains(item)
