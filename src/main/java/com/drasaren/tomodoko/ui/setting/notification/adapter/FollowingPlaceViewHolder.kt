/*
 * Pairs a following-place row binding with its settings adapter so binding code reaches both;
 * context is read from the root view on each access.
 */
package com.drasaren.tomodoko.ui.setting.notification.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemInstantNotificationFollowingPlaceBinding

class FollowingPlaceViewHolder(
    val adapter: InstantNotificationSettingAdapter,
    val binding: AdapterItemInstantNotificationFollowingPlaceBinding
) : RecyclerView.ViewHolder(binding.root) {
    val context: Context get() = binding.root.context
}
