/*
 * Passes a possibly null agent list straight to the status adapter.
 */
package com.drasaren.tomodoko.ui.agentstatus

class AgentListSubmitter(private val adapter: AgentStatusAdapter) {
    suspend fun submit(agentList: List<AgentStatusUiModel>?) {
        adapter.submitList(agentList)
    }
}
