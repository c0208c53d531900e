/*
 * Holds the no-data row's view binding and its owning TimelineAdapter, and adds no binding logic.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import androidx.recyclerview.widget.RecyclerView

import com.drasaren.tomodoko.databinding.AdaperItemSocialFeedNoDataBinding

class NoDataViewHolder(val adapter: TimelineAdapter, val binding: AdaperItemSocialFeedNoDataBinding) :
    RecyclerView.ViewHolder(binding.root)
