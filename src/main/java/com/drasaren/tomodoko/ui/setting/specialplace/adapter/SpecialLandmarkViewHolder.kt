/*
 * Keeps a landmark row's generated binding beside the adapter reference; the binding's root is
 * handed to RecyclerView as the item view.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.adapter

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemSpecialLandmarkBinding

class SpecialLandmarkViewHolder(
    val adapter: SpecialPlaceSettingsAdapter,
    val binding: AdapterItemSpecialLandmarkBinding
) : RecyclerView.ViewHolder(binding.root)
