/*
 * Renders the selected-member list into its adapter, and shows the create-room button only while
 * at least one entry is a member item.
 */
package com.drasaren.tomodoko.ui.chat.setting

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentCreateRoomBinding
import com.drasaren.tomodoko.ui.chat.createroom.SelectedMemberAdapter
import com.drasaren.tomodoko.ui.chat.createroom.SelectedMemberUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class SelectedMembersBinder(
    private val flow: Flow<List<SelectedMemberUiModel>>,
    private val adapter: SelectedMemberAdapter,
    private val binding: FragmentCreateRoomBinding
) {
    suspend fun bind() {
        // collectLatest drops an unfinished update when a newer list arrives.
        flow.collectLatest {
            adapter.submitList(it)
            binding.btnCreateRoom.visibility =
                if (it.any { selectedItem -> selectedItem is SelectedMemberUiModel.MemberItem }) View.VISIBLE else View.GONE
        }
    }
}
