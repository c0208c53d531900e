/*
 * Shows a list of selectable place icons, with a checkbox, an icon image and a name on each row.
 * Rows are bound from the SelectPlaceIconUiModel list submitted to the ListAdapter, and a tap on a
 * row hands that row's model back through onSelected. This adapter writes the checkbox only from
 * isSelected, so the caller submits a new list for the selection shown to change.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemPlaceIconBinding
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SelectPlaceIconUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class PlaceIconAdapter(
    private val onSelected: (SelectPlaceIconUiModel) -> Unit
) : ListAdapter<SelectPlaceIconUiModel, PlaceIconAdapter.ViewHolder>(

    ITEM_COMPARATOR
) {
    inner class ViewHolder(private val binding: AdapterItemPlaceIconBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context get() = binding.root.context

        fun bind(uiModel: SelectPlaceIconUiModel) {
            // set checkbox
            binding.checkbox.isChecked = uiModel.isSelected
            // set click listener
            binding.root.setOnSingleClickListener {
                // Passes the model captured at this bind; each rebind of a recycled holder
                // replaces the listener, so a tap reports the item the row now shows.
                onSelected.invoke(uiModel)
            }
            // set icon and name
            val icon = uiModel.icon
            // The image and the name are each set only when the icon supplies a non-null resource
            // for them.
            icon.mapIconResource?.let {
                binding.iconImageView.setImageResource(it)
            }
            icon.descriptionResource?.let {
                binding.nameTextView.text = context.getString(it)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(AdapterItemPlaceIconBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<SelectPlaceIconUiModel>() {
            override fun areItemsTheSame(
                oldItem: SelectPlaceIconUiModel, newItem: SelectPlaceIconUiModel
            ): Boolean {
                // Rows match by icon, so a change in isSelected for the same icon counts as a
                // content change and rebinds that row instead of removing and inserting it.
                return oldItem.icon == newItem.icon
            }

            override fun areContentsTheSame(
                oldItem: SelectPlaceIconUiModel, newItem: SelectPlaceIconUiModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
