/*
 * Shows a list of map-type choices as cards, each with a picture, a title, a selection frame and a
 * check icon. Tapping a card that is not selected passes its type number to onSelect. Lists are
 * submitted as MapTypeUiModel values, and ListAdapter diffs them with ITEM_COMPARATOR so only
 * changed cards rebind. The adapter never changes the selection itself: the caller must submit a
 * new list with updated isSelected flags to move the highlight.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize.maptype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemMapTypeBinding
import com.drasaren.tomodoko.ui.setting.mapcustomize.MapTypeUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class MapTypeAdapter(private val onSelect: (Int) -> Unit) : ListAdapter<MapTypeUiModel, MapTypeAdapter.ViewHolder>(ITEM_COMPARATOR) {
    inner class ViewHolder(private val binding: AdapterItemMapTypeBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context get() = binding.root.context
        fun bind(uiModel: MapTypeUiModel) {
            val mapType = uiModel.type
            // Type 4 gets the clean-map image and title. Every other value, including unknown
            // ones, falls back to the realistic-map pair.
            if (mapType == 4) {
                binding.mapTypeImageView.setImageResource(R.drawable.clean_map)
                binding.titleTextView.text = context.getString(R.string.clean_map)
            } else {
                binding.mapTypeImageView.setImageResource(R.drawable.realistic_map)
                binding.titleTextView.text = context.getString(R.string.realistic_map)
            }
            // isInvisible hides the frame but keeps its layout space, so selected and unselected
            // cards stay the same size.
            binding.selectedFrame.isInvisible = uiModel.isSelected.not()
            binding.checkbox.apply {
                if (uiModel.isSelected) setImageResource(R.drawable.ic_mix_mappin_stamp_checked)
                else setImageResource(R.drawable.ic_mix_mappin_stamp_unchecked)
            }
            // The listener is replaced on every bind, so it captures the current uiModel. A tap on
            // the card that is already selected does nothing.
            binding.root.setOnSingleClickListener {
                if (!uiModel.isSelected) onSelect(uiModel.type)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(AdapterItemMapTypeBinding.inflate(inflater, parent, false))
    }

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<MapTypeUiModel>() {
            override fun areItemsTheSame(oldItem: MapTypeUiModel, newItem: MapTypeUiModel): Boolean {
                // Items match by type alone, so a card whose isSelected flag flips counts as the
                // same item with changed contents. It rebinds in place rather than being removed
                // and re-added.
                return oldItem.type == newItem.type
            }

            override fun areContentsTheSame(oldItem: MapTypeUiModel, newItem: MapTypeUiModel): Boolean {
                // Relies on MapTypeUiModel's equals: any difference it reports causes a rebind of
                // that card.
                return oldItem == newItem
            }
        }
    }
}
