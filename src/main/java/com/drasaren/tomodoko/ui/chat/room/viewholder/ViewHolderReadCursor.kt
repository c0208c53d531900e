/*
 * Shows who has read up to a message: the room members in the UI model become a list of member
 * items, shortened with a trailing count item when long, and that list is shown in a nested
 * RecyclerView through a new ReadCursorAdapter.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemMessageReadCursorBinding
import com.drasaren.tomodoko.ui.chat.room.MessageUiModel
import com.drasaren.tomodoko.ui.chat.room.ReadCursorAdapter
import com.drasaren.tomodoko.ui.chat.room.ReadCursorUiModel

class ViewHolderReadCursor(
    private val binding: AdapterItemMessageReadCursorBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(uiModel: MessageUiModel.ReadCursorItem) {
        val members = uiModel.members
        // Above 11 readers, show the first 10 and a count of the rest
        val submitList = if (members.size > 11) {
            // With 12 members this gives 10 MemberItem entries and then CountItem(2); with 11 or
            // fewer, every member gets its own item.
            members.take(10).map { ReadCursorUiModel.MemberItem(it) }
                .toMutableList<ReadCursorUiModel>().apply {
                    add(ReadCursorUiModel.CountItem(members.size - 10))
                }.toList()
        } else {
            members.map { ReadCursorUiModel.MemberItem(it) }
        }
        // A new adapter is built and attached on each bind; clearing the item animator turns off
        // change animations in the nested list.
        ReadCursorAdapter().apply {
            submitList(submitList)
        }.also {
            with(binding.recyclerView) {
                adapter = it
                itemAnimator = null
            }
        }
    }

}
