/*
 * A display-only agent list that shows just a profile picture and a name, with no click handling,
 * online indicator or badge. ClusterDurationAdapter uses it for the nested list inside each
 * duration group. Diffing uses the same uid identity and areContentTheSame rules as
 * ClusterFriendListAdapter.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet.cluster.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemClusterProfileBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.utility.SharedPrefUtils

class ClusterProfileListAdapter :
    ListAdapter<Agent, ClusterProfileListAdapter.ViewHolder>(
        AGENT_COMPARATOR
    ) {
    companion object {
        private val AGENT_COMPARATOR = object : DiffUtil.ItemCallback<Agent>() {
            override fun areItemsTheSame(
                oldItem: Agent,
                newItem: Agent
            ): Boolean =
                oldItem.uid == newItem.uid

            override fun areContentsTheSame(
                oldItem: Agent,
                newItem: Agent
            ): Boolean =
                oldItem.areContentTheSame(newItem)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.bind(currentItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            AdapterItemClusterProfileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: AdapterItemClusterProfileBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The context is cached from the root view so the "me" string can be resolved during bind.
         */
        private val context = binding.root.context
        fun bind(item: Agent) {
            // The current user is found by comparing against SharedPrefUtils.UID at bind time.
            // That row shows the "me" string in place of the agent's name.
            val isMe = item.uid == SharedPrefUtils.UID
            binding.apply {
                profilePicture.setProfile(item.profile)
                nameTextView.text = if (isMe) context.getString(R.string.me) else item.name
            }
        }

    }
}
