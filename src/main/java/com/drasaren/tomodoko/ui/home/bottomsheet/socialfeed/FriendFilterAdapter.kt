/*
 * Shows each FriendFilterUiModel as a row with picture, name and checkbox, and reports taps
 * through onCheckedChange rather than changing the checkbox itself. The new checked state appears
 * only after a new list is submitted; DiffUtil then matches rows by profile id and rebinds the
 * rows whose model differs.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.AdapterItemFriendFilterBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class FriendFilterAdapter(
    val onCheckedChange: (profile: AgentProfile, isChecked: Boolean) -> Unit
) : ListAdapter<FriendFilterUiModel, FriendFilterAdapter.ViewHolder>(AGENT_COMPARATOR) {

    companion object {
        private val AGENT_COMPARATOR = object : DiffUtil.ItemCallback<FriendFilterUiModel>() {
            // Matching by profile id keeps a profile in the same row when only its checked state
            // changes.
            override fun areItemsTheSame(
                oldItem: FriendFilterUiModel,
                newItem: FriendFilterUiModel
            ): Boolean =
                oldItem.profile.id == newItem.profile.id

            // Compares whole models with ==, so a flipped isChecked marks the row for rebinding.
            override fun areContentsTheSame(
                oldItem: FriendFilterUiModel,
                newItem: FriendFilterUiModel
            ): Boolean =
                oldItem == newItem
        }
    }

    inner class ViewHolder(val binding: AdapterItemFriendFilterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(uiModel: FriendFilterUiModel) = with(binding) {
            uiModel.profile.run {
                profilePicture.setProfile(this)
                agentNameTextView.text = name
                // Hidden on every bind, since these rows never show a description.
                descriptionTextView.visibility = View.GONE

                // Set click listener to toggle checkbox
                root.setOnSingleClickListener {
                    // Sends the inverse of the state captured at bind time, e.g. a row bound as
                    // unchecked asks for true.
                    onCheckedChange(this, !uiModel.isChecked)
                }

                // Bind checkbox state
                checkbox.isChecked = uiModel.isChecked
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = AdapterItemFriendFilterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }
}
