/*
 * Renders agents as clickable rows. Each row shows a profile picture, an online indicator, a name
 * (or the localized "me" string for the signed-in user) and an optional membership badge. DiffUtil
 * matches rows by uid and decides whether to rebind through Agent.areContentTheSame. The click
 * callback is passed in once at construction, and every bind wires the row's root to call it with
 * that row's agent.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet.cluster.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemClusterFriendListBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class ClusterFriendListAdapter(internal val onClick: (item: Agent) -> Unit) :
    ListAdapter<Agent, ClusterFriendListAdapter.ViewHolder>(
        AGENT_COMPARATOR
    ) {
    companion object {
        private val AGENT_COMPARATOR = object : DiffUtil.ItemCallback<Agent>() {
            // Matching on uid keeps a row in place when its other fields change. DiffUtil then
            // calls areContentsTheSame only to decide whether that row is rebound.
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
            AdapterItemClusterFriendListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: AdapterItemClusterFriendListBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The context is taken once from the root view and used to look up the "me" string on each
         * bind.
         */
        private val context = binding.root.context
        fun bind(item: Agent) {
            binding.apply {

                // SharedPrefUtils.UID is read at bind time. A row bound before that value changes
                // keeps its old label until it is rebound.
                val isMe = item.uid == SharedPrefUtils.UID
                profilePicture.setProfile(item.profile)
                // INVISIBLE keeps the shadow's space in the layout, so the row does not shift when
                // online status flips.
                activeShadowLayout.visibility = if (item.isOnline) View.VISIBLE else View.INVISIBLE
                nameTextView.text =
                    if (isMe) context.getString(R.string.me) else item.name
                val membershipId = item.displayMembership?.id
                // The badge starts as visible. Only the PREMIUM and PLUS ids choose an image; any
                // other id, or a null displayMembership, falls through to GONE.
                var visibility = View.VISIBLE
                when (membershipId) {
                    MembershipType.PREMIUM.type -> {
                        badgeImageView.apply {
                            setImageResource(R.drawable.badge_premium)
                        }
                    }

                    MembershipType.PLUS.type -> {
                        badgeImageView.apply {
                            setImageResource(R.drawable.badge_plus)
                        }
                    }

                    else -> {
                        visibility = View.GONE
                    }
                }
                // Visibility is set on every bind because holders are recycled. A row that last
                // showed a badge must be hidden again for a non-member agent.
                badgeImageView.visibility = visibility
                // The listener is replaced on each bind, so a recycled holder passes its current
                // agent, not a stale one.
                root.setOnSingleClickListener {
                    onClick(item)
                }
            }
        }
    }
}
