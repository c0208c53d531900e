/*
 * Pairs the toggle-all row binding with its settings adapter and exposes TOGGLE_ALL_TYPE, the view
 * type value 0, as a constant.
 */
package com.drasaren.tomodoko.ui.setting.notification.adapter

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemToggleAllInstantNotificationBinding

class ToggleAllViewHolder(
    val adapter: InstantNotificationSettingAdapter,
    val binding: AdapterItemToggleAllInstantNotificationBinding,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val TOGGLE_ALL_TYPE = 0
    }
}
