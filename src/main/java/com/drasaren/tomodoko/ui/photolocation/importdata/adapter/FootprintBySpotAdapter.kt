/*
 * Shows the spots of one country as checkable cells, each labelled with the spot name and its
 * geohash count. A tap on a cell asks onSelect to flip that spot's selection. The checkbox only
 * mirrors isSelected from the submitted model, so the owner must submit a new list for the change
 * to appear.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemFootprintBySpotBinding
import com.drasaren.tomodoko.ui.photolocation.importdata.FootprintBySpotUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class FootprintBySpotAdapter(
    private val onSelect: (name: String, isSelected: Boolean) -> Unit,
) : ListAdapter<FootprintBySpotUiModel, FootprintBySpotAdapter.ViewHolder>(ITEM_COMPARATOR) {

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<FootprintBySpotUiModel>() {
            // Full equality is used as identity, so a spot whose selection flips is diffed as a
            // replacement, not as an update.
            override fun areItemsTheSame(
                oldItem: FootprintBySpotUiModel,
                newItem: FootprintBySpotUiModel
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: FootprintBySpotUiModel,
                newItem: FootprintBySpotUiModel
            ) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterItemFootprintBySpotBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(private val binding: AdapterItemFootprintBySpotBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(item: FootprintBySpotUiModel) {
            // A blank name is shown as "Unknown": a name of " " with 3 geohashes renders "Unknown
            // - 3". onSelect still receives the raw name.
            binding.titleTextView.text = "${item.name.takeIf { it.isNotBlank() } ?: "Unknown"} - ${item.geoHashes.size}"
            binding.checkbox.isChecked = item.isSelected
            // Making the checkbox unclickable routes every tap to the row listener, so there is
            // one toggle path and the box never changes on its own.
            binding.checkbox.isClickable = false
            binding.root.setOnSingleClickListener {
                // This sends the negated bound state. If the same model is re-submitted, the cell
                // does not change.
                onSelect(item.name, !item.isSelected)
            }
        }
    }
}
