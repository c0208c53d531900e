/*
 * Models two UI states: an invite button with no data, or agent info carrying AgentSharedData.
 */
package com.drasaren.tomodoko.ui.agentstatus

import com.drasaren.tomodoko.data.user.AgentSharedData

sealed class AgentStatusUiModel {
    data object InviteButton : AgentStatusUiModel()
    data class AgentInfo(
        val data: AgentSharedData,
    ) : AgentStatusUiModel()
}
