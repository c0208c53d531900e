/*
 * Binds each friend agent status from the view model to the sheet through a fresh
 * AgentStatusBinder. Because it uses collectLatest, a binding still in progress is cancelled when
 * a newer status arrives.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.databinding.BottomSheetProfileBinding
import kotlinx.coroutines.flow.collectLatest

class FriendAgentStatusObserver(
    private val sheet: ProfileBottomSheet,
    private val binding: BottomSheetProfileBinding
) {

    suspend fun observe() {
        sheet.viewModel.friendAgentStatus.collectLatest { status ->
            AgentStatusBinder(sheet, binding)(status)
        }
    }
}
