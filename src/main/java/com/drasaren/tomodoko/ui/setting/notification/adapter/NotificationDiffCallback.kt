/*
 * Tells DiffUtil how to match and compare notification rows in the option list.
 */
package com.drasaren.tomodoko.ui.setting.notification.adapter

import androidx.recyclerview.widget.DiffUtil
import com.drasaren.tomodoko.ui.setting.notification.CommonNotificationUiModel
import com.drasaren.tomodoko.ui.setting.notification.CommonNotificationUiModel.LocalItem
import com.drasaren.tomodoko.ui.setting.notification.CommonNotificationUiModel.RemoteItem

class NotificationDiffCallback : DiffUtil.ItemCallback<CommonNotificationUiModel>() {
    /**
     * Any two items of the same subclass match, regardless of type. So a Remote row and a Local
     * row never match, and a change of type shows up only in the contents check.
     */
    override fun areItemsTheSame(oldItem: CommonNotificationUiModel, newItem: CommonNotificationUiModel): Boolean {
        return (oldItem is RemoteItem && newItem is RemoteItem)
                || (oldItem is LocalItem && newItem is LocalItem)
    }

    /**
     * Remote rows also compare the switch. For example, RemoteItem(type A, on) against
     * RemoteItem(type A, off) is the same item with different contents, so the row is rebound.
     * Local rows compare only type.
     */
    override fun areContentsTheSame(oldItem: CommonNotificationUiModel, newItem: CommonNotificationUiModel): Boolean {
        return (oldItem is RemoteItem && newItem is RemoteItem
                && oldItem.type == newItem.type && (oldItem.isSwitchOn == newItem.isSwitchOn))
                || (oldItem is LocalItem && newItem is LocalItem
                && oldItem.type == newItem.type)
    }
}
