/*
 * Wraps an agent and an optional reminder type as a no-argument callback that passes both to the
 * adapter's click handler.
 */
package com.drasaren.tomodoko.ui.agentstatus

import com.drasaren.tomodoko.data.user.AgentSharedData

class AgentStatusClickAction(
    private val adapter: AgentStatusAdapter, private val agent: AgentSharedData,
    private val reminderType: ReminderType?
) : Function0<Unit> {
    override fun invoke() {
        adapter.onAgentClicked(agent, reminderType)
    }
}
