/*
 * Lists place autocomplete results for the stay search and diffs them with
 * PlaceAutocompleteDiffCallback. Each bound row shows the place name, an icon chosen from the
 * place's first type, and a selected look driven by isSelected. Tapping a row sends its result to
 * onSelected through PlaceSelectedAction.
 */
package com.drasaren.tomodoko.ui.stay.uncehck.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.data.user.PlaceAutocompleteDetail
import com.drasaren.tomodoko.databinding.AdapterItemSearchLocationBinding
import com.drasaren.tomodoko.ui.stay.uncehck.PlaceAutocompleteUiModel
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class StaySearchAdapter(
    internal val onSelected: (place: PlaceAutocompleteDetail) -> Unit
) :
    ListAdapter<PlaceAutocompleteUiModel, StaySearchAdapter.ViewHolder>(
        PlaceAutocompleteDiffCallback()
    ) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterItemSearchLocationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: AdapterItemSearchLocationBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PlaceAutocompleteUiModel) {
            binding.root.isSelected = item.isSelected
            // Both branches set padding because holders are recycled, and a row last bound as
            // selected would otherwise keep its side padding; selected rows get padding on all
            // four sides, others only on top and bottom.
            if (item.isSelected)
                binding.root.setPadding(padding, padding, padding, padding)
            else
                binding.root.setPadding(0, padding, 0, padding)
            binding.locationName.text = item.result.name
            binding.root.setOnSingleClickListener(PlaceSelectedAction(this@StaySearchAdapter,item))
            binding.tagImageView.setImageResource(
                SpecialLandmarkUtils.getLandmarkSmallIcon(
                    item.result.types.firstOrNull()
                )
            )
        }

        /**
         * Recomputed from 8dp on every read, using the row's context for the conversion.
         */
        val padding: Int
            get() {
                return binding.root.context.convertDpToPx(8f)
            }

    }
}
