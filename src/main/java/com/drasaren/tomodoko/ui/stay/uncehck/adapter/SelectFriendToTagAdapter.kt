/*
 * Shows a checkable list of friend profiles to tag. Each row is bound from a TagFriendUiModel, and
 * tapping the row runs ToggleFriendSelection, which reports the profile and the inverted checked
 * state through onCheckedChange. The adapter keeps no selection state of its own, so a checkbox
 * changes only after the owner submits a new list whose model has the updated isChecked.
 */
package com.drasaren.tomodoko.ui.stay.uncehck.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.AdapterItemUserSelectorBinding
import com.drasaren.tomodoko.ui.chat.createroom.MemberCheckListener
import com.drasaren.tomodoko.ui.stay.uncehck.TagFriendUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class SelectFriendToTagAdapter(val onCheckedChange: (agent: AgentProfile, isChecked: Boolean) -> Unit) : ListAdapter<TagFriendUiModel, SelectFriendToTagAdapter.ViewHolder>(AGENT_COMPARATOR) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AdapterItemUserSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    companion object {
        @JvmStatic
        fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            // No-op: toggling is handled by the row click listener
        }

        /**
         * Rows are matched by profile id; a matched row is rebound whenever the two models are not
         * equal, such as when isChecked flips.
         */
        private val AGENT_COMPARATOR = object : DiffUtil.ItemCallback<TagFriendUiModel>() {
            override fun areItemsTheSame(oldItem: TagFriendUiModel, newItem: TagFriendUiModel) =
                oldItem.profile.id == newItem.profile.id

            override fun areContentsTheSame(oldItem: TagFriendUiModel, newItem: TagFriendUiModel) = oldItem == newItem
        }
    }

    inner class ViewHolder(val binding: AdapterItemUserSelectorBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(uiModel: TagFriendUiModel) {
            val agentProfile = uiModel.profile

            binding.checkbox.setOnCheckedChangeListener(MemberCheckListener(2))
            binding.apply {
                profilePicture.setProfile(agentProfile)
                agentNameTextView.text = agentProfile.name
                descriptionTextView.visibility = View.GONE
                // The action captures the uiModel of this bind, so a recycled holder always
                // toggles the item it currently shows.
                root.setOnSingleClickListener(ToggleFriendSelection(uiModel,this@SelectFriendToTagAdapter,agentProfile))
                checkbox.let {
                    it.isChecked = uiModel.isChecked
                    // The checkbox ignores direct taps, which leaves the row click as the only way
                    // to toggle a friend.
                    it.isClickable = false
                }
            }
        }

    }

}
