package com.drasaren.tomodoko.ui.profile.adapter

import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemTimelinePostMessageBinding

/**
 * Holds its owning adapter with the inflated message-post binding, and the text watcher that the
 * last bind attached to it; binding happens outside.
 */
class TimelinePostMessageViewHolder(
    val adapter: TimelinePostAdapter,
    val binding: AdapterItemTimelinePostMessageBinding
) : RecyclerView.ViewHolder(binding.root) {
    var textWatcher: TextWatcher? = null
}
