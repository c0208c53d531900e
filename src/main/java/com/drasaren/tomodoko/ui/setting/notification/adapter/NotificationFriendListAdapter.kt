/*
 * Shows friends in a diffed list, each row with a name, an initial, a name-based background tint,
 * a profile picture, a membership badge and a switch. Rows bind from NotificationFriendData.
 * Toggling a switch calls onItemCheckedChange with that row's item and the new state, and leaves
 * list updates to the caller.
 */
package com.drasaren.tomodoko.ui.setting.notification.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemNotificationFriendBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.setting.notification.data.NotificationFriendData
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.getInitial
import com.drasaren.tomodoko.utility.setProfilePicture

class NotificationFriendListAdapter(
    val onItemCheckedChange: (NotificationFriendData, Boolean) -> Unit,
) : ListAdapter<NotificationFriendData, NotificationFriendListAdapter.ViewHolder>(FriendDiffCallback()) {

    inner class ViewHolder(val binding: AdapterItemNotificationFriendBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NotificationFriendData) {
            val friend = item.friend
            binding.apply {
                agentNameTextView.text = friend.name
                selfIniCharTextView.text = friend.name.getInitial()
                profileImageLayout.backgroundTintList = ColorStateList.valueOf(Utils.getBackgroundColor(friend.name, true))
                contentPicture.setProfilePicture(friend.pictureUrl)

                friend.displayingMembership.also {
                    // A null membership makes both flags false, so the badge is hidden.
                    val isPremium = it?.id == MembershipType.PREMIUM.type
                    val isPlus = it?.id == MembershipType.PLUS.type
                    badgeImageView.apply {
                        if (isPremium) setImageResource(R.drawable.ic_badge_premium)
                        if (isPlus) setImageResource(R.drawable.ic_badge_plus)
                        // Hiding with GONE matters because a recycled row may still hold a badge
                        // image from an earlier bind.
                        visibility = if (isPremium || isPlus) View.VISIBLE else View.GONE
                    }
                }

                switchButton.apply {
                    // Detaching the listener first keeps the programmatic isChecked below from
                    // firing onItemCheckedChange for a recycled row's previous item.
                    setOnCheckedChangeListener(null)
                    isChecked = item.isChecked
                    // The new listener captures this bind's item, so callbacks report the row
                    // currently shown.
                    setOnCheckedChangeListener { _, isChecked ->
                        onItemCheckedChange(item, isChecked)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterItemNotificationFriendBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
