package com.drasaren.tomodoko.ui.profile.adapter

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemTimelinePostMessageBinding

/**
 * Holds its owning adapter with the inflated message-post binding; binding happens outside.
 */
class TimelinePostMessageViewHolder(
    val adapter: TimelinePostAdapter,
    val binding: AdapterItemTimelinePostMessageBinding
) : RecyclerView.ViewHolder(binding.root)
