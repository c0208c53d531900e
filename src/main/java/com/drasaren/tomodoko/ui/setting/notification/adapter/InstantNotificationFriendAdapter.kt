/*
 * Shows friends as rows with a profile picture, an online shadow, the name, a personal status icon
 * and a membership badge. Submitted lists are diffed by the ListAdapter with ITEM_COMPARATOR, and
 * onBindViewHolder hands each AgentSharedData to ViewHolder.bind. A tap on a row goes to a
 * ProfileClickHandler built with this adapter and that row's profile. onItemClick is internal, so
 * code in the same module can reach it through the adapter.
 */
package com.drasaren.tomodoko.ui.setting.notification.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.PersonalStatus
import com.drasaren.tomodoko.databinding.AdapterItemInstantNotificationFriendBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class InstantNotificationFriendAdapter(
    internal val onItemClick: (AgentProfile) -> Unit
) : ListAdapter<AgentSharedData, InstantNotificationFriendAdapter.ViewHolder>(ITEM_COMPARATOR) {

    inner class ViewHolder(private val binding: AdapterItemInstantNotificationFriendBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AgentSharedData) {
            val agentProfile = item.profile
            with(binding) {
                profilePicture.setProfile(agentProfile)

                // INVISIBLE rather than GONE keeps the shadow's space in the layout, so the row
                // does not shift when a friend goes online or offline.
                activeShadowLayout.visibility = if (item.isOnline) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

                agentNameTextView.text = agentProfile.name.toString()
                // A new handler is made on every bind, so a recycled row reports the profile it
                // now shows and not the one it held before.
                root.setOnSingleClickListener(ProfileClickHandler(this@InstantNotificationFriendAdapter, agentProfile))

                val personalStatus = item.status?.personalStatus

                // A null status hides the icon. A non-null status of any other subtype stays
                // visible with its image cleared by the final branch. Clearing also keeps a
                // recycled view from showing the previous friend's icon.
                statusIconImageView.visibility = if (personalStatus != null) View.VISIBLE else View.GONE
                if (personalStatus is PersonalStatus.HardCodedStatus) {
                    statusIconImageView.setImageResource(personalStatus.imgResId)
                } else if (personalStatus is PersonalStatus.CustomizedStatus) {
                    statusIconImageView.setImageResource(R.drawable.ic_personal_status_custom)
                } else if (personalStatus is PersonalStatus.CustomizedPlaceStatus) {
                    statusIconImageView.setImageResource(personalStatus.imgResId)
                } else {
                    statusIconImageView.setImageResource(0)
                }

                // A null displayingMembership gives a null id, which falls to else and hides the
                // badge; only the PREMIUM and PLUS ids set an image.
                val membershipId = agentProfile.displayingMembership?.id
                val showBadge = when (membershipId) {
                    MembershipType.PREMIUM.type -> {
                        badgeImageView.setImageResource(R.drawable.ic_premium_badge)
                        true
                    }
                    MembershipType.PLUS.type -> {
                        badgeImageView.setImageResource(R.drawable.ic_plus_badge)
                        true
                    }
                    else -> false
                }

                badgeImageView.visibility = if (showBadge) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterItemInstantNotificationFriendBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.bind(item)
    }

    companion object {
        private val ITEM_COMPARATOR: DiffUtil.ItemCallback<AgentSharedData> = object : DiffUtil.ItemCallback<AgentSharedData>() {
            // Both checks use equality, so an entry whose fields change is treated as one item
            // removed and another added, rather than as an in-place change.
            override fun areItemsTheSame(oldItem: AgentSharedData, newItem: AgentSharedData) = oldItem == newItem
            override fun areContentsTheSame(oldItem: AgentSharedData, newItem: AgentSharedData) = oldItem == newItem
        }
    }
}
