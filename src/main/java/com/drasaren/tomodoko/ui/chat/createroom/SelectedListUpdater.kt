/*
 * Submits the selected-member list and shows the create-room button only when at least one member
 * item, not just a title, is present.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.FragmentCreateRoomBinding

suspend fun selected_list_updater(
    list: List<SelectedMemberUiModel>,
    adapter: SelectedMemberAdapter,
    binding: FragmentCreateRoomBinding
    ) {
    adapter.submitList(list)
    binding.btnCreateRoom.isVisible = list.any { it is SelectedMemberUiModel.MemberItem }
}
