/*
 * Wraps the generated binding for a timeline notification title row so the RecyclerView holder
 * keeps its views reachable.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import androidx.recyclerview.widget.RecyclerView

import com.drasaren.tomodoko.databinding.AdapterItemTimelineNotificationTitleBinding

class TimelineNotificationTitleViewHolder(val binding: AdapterItemTimelineNotificationTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {
}
