/*
 * Maps a profile to its view-history flag, giving false when the profile is null.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.AgentProfile

private object ViewHistoryEnabledMapper : Function1<AgentProfile?, Boolean> {
    override fun invoke(agentProfile: AgentProfile?): Boolean = agentProfile?.isViewHistoryEnabled ?: false
}
