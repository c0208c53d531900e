/*
 * Feeds each agent status list from the sheet's view model into the adapter until the collecting
 * coroutine is cancelled.
 */
package com.drasaren.tomodoko.ui.agentstatus

import kotlinx.coroutines.flow.collectLatest

class AgentStatusListCollector(
    private val sheet: SearchFriendBottomSheet,
    private val adapter: AgentStatusAdapter
) {
    suspend fun collect() {
        sheet.viewModel.agentStatusList.collectLatest {
            AgentListSubmitter(adapter).submit(it)
        }
    }
}
