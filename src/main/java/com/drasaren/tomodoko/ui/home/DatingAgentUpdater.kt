package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.ui.Agent

/** Snaps `agent` onto the dating center when `enable` is true, otherwise
 *  cancels it, using the model's marker coarse diff when one is set.
 *  Either way it hands back a defensive copy of the (possibly null) agent. */
class DatingAgentUpdater(
    private val model: HomeViewModel,
) : suspend (Agent?, Boolean) -> Agent? {
    override suspend fun invoke(agent: Agent?, enable: Boolean): Agent? {
        // With no coarse diff set, the agent is neither moved nor cancelled, and only the copy is
        // returned.
        model.markerCoarseDiff?.let { diff ->
            if (enable) {
                // For example, a diff of (0.01, -0.02) moves an agent at (25.0, 121.5) to (25.01,
                // 121.48).
                agent?.setAsDatingAgent(
                    LatLng(
                        agent.position.latitude + diff.first,
                        agent.position.longitude + diff.second,
                    ),
                )
            } else {
                agent?.cancelDatingAgent()
            }
        }
        return agent?.let { Agent(it) }
    }
}
