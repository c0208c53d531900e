/*
 * Tells the place list's ListAdapter how to diff autocomplete rows: rows match by place_id, and a
 * matched row counts as changed only when its isSelected flag differs, so no other field change
 * triggers a rebind.
 */
package com.drasaren.tomodoko.ui.stay.uncehck.adapter

import androidx.recyclerview.widget.DiffUtil
import com.drasaren.tomodoko.ui.stay.uncehck.PlaceAutocompleteUiModel

class PlaceAutocompleteDiffCallback : DiffUtil.ItemCallback<PlaceAutocompleteUiModel>() {
    override fun areItemsTheSame(
        oldItem: PlaceAutocompleteUiModel,
        newItem: PlaceAutocompleteUiModel
    ): Boolean {
        return oldItem.result.place_id == newItem.result.place_id
    }

    override fun areContentsTheSame(
        oldItem: PlaceAutocompleteUiModel,
        newItem: PlaceAutocompleteUiModel
    ): Boolean {
        return oldItem.result.place_id == newItem.result.place_id && oldItem.isSelected == newItem.isSelected
    }
}
