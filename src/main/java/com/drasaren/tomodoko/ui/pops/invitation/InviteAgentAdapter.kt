/*
 * Shows friend entries in a RecyclerView, one row per item. Each row has a profile picture, a
 * name, a membership badge and an invite button. The button hands that friend's profile to the
 * onInvite callback supplied by the owner. Lists are submitted through ListAdapter. Its DiffUtil
 * comparator matches rows by profile id and rebinds a row only when the items are not equal.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.databinding.AdapterItemInviteAgentBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class InviteAgentAdapter(private val onInvite: (friend: AgentProfile) -> Unit) :
    ListAdapter<AgentSharedData, InviteAgentAdapter.ViewHolder>(ITEM_COMPARATOR) {

    inner class ViewHolder(private val binding: AdapterItemInviteAgentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AgentSharedData) {
            val friendProfile = item.profile

            binding.run {
                profilePicture.setProfile(friendProfile)
                agentNameTextView.text = friendProfile.name.toString()
                badgeImageView.run {
                    // A PREMIUM membership id shows ic_badge and PLUS shows ic_icon_star. A null
                    // membership or any other id hides the badge. Rows are recycled, so without
                    // the hiding branch a row reused from a premium friend would keep its badge.
                    when (friendProfile.displayingMembership?.id) {
                        MembershipType.PREMIUM.type -> {
                            setImageResource(R.drawable.ic_badge)
                            isVisible = true
                        }

                        MembershipType.PLUS.type -> {
                            setImageResource(R.drawable.ic_icon_star)
                            isVisible = true
                        }

                        else -> {
                            isVisible = false
                        }
                    }
                }
                // The listener is replaced on every bind, so a recycled row invites the friend it
                // now shows rather than the one it showed before.
                btnInvite.setOnSingleClickListener {
                    onInvite(friendProfile)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            AdapterItemInviteAgentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    companion object {
        private val ITEM_COMPARATOR: DiffUtil.ItemCallback<AgentSharedData> =
            object : DiffUtil.ItemCallback<AgentSharedData>() {
                override fun areItemsTheSame(
                    oldItem: AgentSharedData,
                    newItem: AgentSharedData
                ): Boolean = oldItem.profile.id == newItem.profile.id

                override fun areContentsTheSame(
                    oldItem: AgentSharedData,
                    newItem: AgentSharedData
                ): Boolean = oldItem == newItem
            }
    }
}
