/*
 * Binds one local notification option row for NotificationOptionListAdapter, keeping the adapter
 * and generated row binding reachable.
 */
package com.drasaren.tomodoko.ui.setting.notification.adapter

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemLocalNotificationOptionBinding

class LocalOptionViewHolder(
    val adapter: NotificationOptionListAdapter, val binding: AdapterItemLocalNotificationOptionBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * The adapter's view-type dispatch can read this constant without an instance.
         */
        const val viewType: Int = 0
    }
}
