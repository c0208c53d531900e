/*
 * Holds the agent profiles picked in a friend selection.
 */
package com.drasaren.tomodoko.ui.stay.uncehck.data

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.user.AgentProfile

@Keep
data class SelectFriendResult(
    val selectedAgentList: List<AgentProfile>
)
