/*
 * Passes each list of selected members to selected_list_updater with the adapter and binding.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import com.drasaren.tomodoko.databinding.FragmentCreateRoomBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class SelectedMemberCollector(
    private val flow: Flow<List<SelectedMemberUiModel>>,
    private val adapter: SelectedMemberAdapter,
    private val binding: FragmentCreateRoomBinding
) {
    suspend fun collect() {
        // collectLatest cancels an update still running when a newer list arrives.
        flow.collectLatest { selected_list_updater(it, adapter, binding) }
    }
}
