/*
 * Holds a timeline notification row's generated binding for RecyclerView and gives direct access
 * to the row's context.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.drasaren.tomodoko.databinding.AdapterItemTimelineNotificationBinding

class TimelineNotificationViewHolder(
    private val adapter: TimelineNotificationAdapter,
    val binding: AdapterItemTimelineNotificationBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed on each access from the binding's root view rather than kept in its own field.
     */
    val context: Context get() = binding.root.context
}
