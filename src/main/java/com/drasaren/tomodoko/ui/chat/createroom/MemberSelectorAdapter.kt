/*
 * Shows candidate members as checkable rows, each with a profile picture, name and handle. The
 * adapter never changes a row's state itself. A tap on the row hands the toggled value to
 * onCheckedChange, and the checkbox only changes when a new list with a different isChecked is
 * submitted. The comparator uses the profile id for identity, so DiffUtil updates existing rows in
 * place rather than rebuilding them.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.AdapterItemUserSelectorBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class MemberSelectorAdapter(
    val onCheckedChange: (AgentProfile, Boolean) -> Unit
) : ListAdapter<CreateRoomMemberUiModel, MemberSelectorAdapter.ViewHolder>(ITEM_COMPARATOR) {

    inner class ViewHolder(private val binding: AdapterItemUserSelectorBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(uiModel: CreateRoomMemberUiModel) {
            val item = uiModel.profile
            // Replacing any earlier listener with an empty one means that setting isChecked below
            // on a recycled view fires no stale callback.
            binding.checkbox.setOnCheckedChangeListener { _, _ -> }
            binding.root.apply {
                binding.agentNameTextView.text = item.name
                binding.descriptionTextView.text = item.handle
                binding.profilePicture.setProfile(uiModel.profile)
                setOnSingleClickListener {
                    // The value is derived from the bound model, not the checkbox. For example, a
                    // model with isChecked false sends true to the callback.
                    val isChecked = !uiModel.isChecked
                    onCheckedChange(item, isChecked)
                }
            }
            // The whole row toggles the selection, so the checkbox itself only displays state
            binding.checkbox.apply {
                isChecked=uiModel.isChecked
                isClickable=false
            }
        }

    }

    companion object {
        private const val TAG = "MemberSelectorAdapter"
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<CreateRoomMemberUiModel>() {
            // Rows are matched by profile id alone, so a reordered list moves rows instead of
            // recreating them.
            override fun areItemsTheSame(
                oldItem: CreateRoomMemberUiModel,
                newItem: CreateRoomMemberUiModel
            ) = oldItem.profile.id == newItem.profile.id

            // Only the id and the check state are compared. A changed name, handle or picture
            // under the same id does not trigger a rebind.
            override fun areContentsTheSame(
                oldItem: CreateRoomMemberUiModel,
                newItem: CreateRoomMemberUiModel
            ) = (oldItem.profile.id == newItem.profile.id) && (oldItem.isChecked == newItem.isChecked)
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterItemUserSelectorBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
