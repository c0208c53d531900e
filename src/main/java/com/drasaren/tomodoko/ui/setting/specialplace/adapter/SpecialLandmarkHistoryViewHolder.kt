/*
 * Pairs one history row with its adapter reference and generated binding, whose root view becomes
 * the row's item view.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.adapter

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemSpecialLandmarkHistoryBinding

class SpecialLandmarkHistoryViewHolder(
    val adapter: SpecialPlaceSettingsAdapter,
    val binding: AdapterItemSpecialLandmarkHistoryBinding
) : RecyclerView.ViewHolder(binding.root)
