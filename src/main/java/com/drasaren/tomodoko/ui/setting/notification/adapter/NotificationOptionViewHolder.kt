/*
 * Holds the inflated view for one notification option row in NotificationOptionListAdapter,
 * together with the adapter that created it.
 */
package com.drasaren.tomodoko.ui.setting.notification.adapter

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemNotificationOptionBinding

class NotificationOptionViewHolder(
    val adapter: NotificationOptionListAdapter, val binding: AdapterItemNotificationOptionBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The context is read from the root view on first use, not at construction.
     */
    private val context by lazy { binding.root.context }

    companion object {
        const val viewType: Int = 0
    }
}
