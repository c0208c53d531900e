/*
 * Tells the friend list's DiffUtil when rows match. Items count as the same only when they are
 * equal as whole values, and contents count as the same when both the friend id and the checked
 * flag match.
 */
package com.drasaren.tomodoko.ui.setting.notification.adapter

import androidx.recyclerview.widget.DiffUtil
import com.drasaren.tomodoko.ui.setting.notification.data.NotificationFriendData

class FriendDiffCallback : DiffUtil.ItemCallback<NotificationFriendData>() {
    override fun areItemsTheSame(oldItem: NotificationFriendData, newItem: NotificationFriendData): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: NotificationFriendData, newItem: NotificationFriendData): Boolean {
        return oldItem.friend.id == newItem.friend.id && oldItem.isChecked == newItem.isChecked
    }
}
