/*
 * Holds an inflated post-picture row, using the binding root as the item view, together with a
 * reference to the owning TimelinePostAdapter.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemTimelinePostPictureBinding

class TimelinePostPictureViewHolder(
    val adapter: TimelinePostAdapter,
    val binding: AdapterItemTimelinePostPictureBinding
) : RecyclerView.ViewHolder(binding.root)
