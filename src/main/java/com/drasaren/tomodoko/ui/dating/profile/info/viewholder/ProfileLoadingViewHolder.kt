/*
 * Holds a loading-placeholder row that has no bind method, so its layout shows exactly as
 * inflated.
 */
package com.drasaren.tomodoko.ui.dating.profile.info.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemProfileLoadingBinding

class ProfileLoadingViewHolder(private val binding: AdapterItemProfileLoadingBinding) :
    RecyclerView.ViewHolder(binding.root)
