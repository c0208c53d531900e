/*
 * Holds the bottom-message row's view binding and its owning TimelineAdapter, and adds no binding
 * logic of its own.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import androidx.recyclerview.widget.RecyclerView

import com.drasaren.tomodoko.databinding.AdapterItemListBottomMessageBinding

class BottomMessageViewHolder(val adapter: TimelineAdapter, val binding: AdapterItemListBottomMessageBinding) :
    RecyclerView.ViewHolder(binding.root)
