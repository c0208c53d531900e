/*
 * Holds the owning TimelinePostAdapter and the inflated location-post binding for one row; it has
 * no bind logic of its own.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemTimelinePostLocationBinding

class TimelinePostLocationViewHolder(
    val adapter: TimelinePostAdapter,
    val binding: AdapterItemTimelinePostLocationBinding
) : RecyclerView.ViewHolder(binding.root)
