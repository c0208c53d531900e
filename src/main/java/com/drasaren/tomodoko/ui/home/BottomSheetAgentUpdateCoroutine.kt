/*
 * Shows the given agent's data in the chat bottom sheet, or hides the sheet when the agent is
 * null.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.Agent

internal suspend fun bottomSheetAgentUpdate(agent: Agent?, binding: FragmentHomeBinding) {
    agent?.let {
        binding.bottomSheetChat.updateAgentData(it)
    } ?: binding.bottomSheetChat.hide()
}
