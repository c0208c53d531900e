/*
 * Renders one row per country, with a title giving the country name and its spot count, a
 * select-all checkbox, and a nested grid of spots built with FootprintBySpotAdapter. Selection
 * events only flow outward: spot taps are tagged with the row's country code and passed to
 * onSelect, and checkbox taps go to onSelectAll. Checked states come only from the submitted
 * FootprintByCountryUiModel list, so a tap shows up only after the owner submits updated models.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemFootprintByCountryBinding
import com.drasaren.tomodoko.ui.photolocation.importdata.FootprintByCountryUiModel
import com.drasaren.tomodoko.ui.photolocation.importdata.FootprintBySpotUiModel
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import java.util.Locale

class FootprintByCountryAdapter(
    private val onSelect: (countryCode: String, spotName: String, isSelected: Boolean) -> Unit,
    private val onSelectAll: (countryCode: String, isSelected: Boolean) -> Unit,
) : ListAdapter<FootprintByCountryUiModel, FootprintByCountryAdapter.ViewHolder>(ITEM_COMPARATOR) {

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<FootprintByCountryUiModel>() {
            // Identity is full equality, so DiffUtil treats any changed country model as one
            // removed row plus one inserted row, not as an in-place update.
            override fun areItemsTheSame(
                oldItem: FootprintByCountryUiModel,
                newItem: FootprintByCountryUiModel
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: FootprintByCountryUiModel,
                newItem: FootprintByCountryUiModel
            ) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterItemFootprintByCountryBinding.inflate(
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

    inner class ViewHolder(private val binding: AdapterItemFootprintByCountryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Read once when each holder is created: Japanese, Chinese and Korean locales get a
         * 3-column spot grid, and every other language gets 2.
         */
        private val adaptiveSpanCount = when (Locale.getDefault().language) {
            "zh", "ja", "ko" -> 3
            else -> 2
        }

        private val context: Context
            get() = binding.root.context

        @SuppressLint("SetTextI18n")
        fun bind(item: FootprintByCountryUiModel) {
            binding.titleTextView.text =
                "${Utils.getCountryNameFromCountryCode(item.countryCode)} - ${item.spots.size}"
            // A fresh inner adapter is built on every bind, and its callback captures this item's
            // countryCode, so a recycled holder never reports taps under an earlier country.
            val adapter = FootprintBySpotAdapter { spotName, isSelected ->
                onSelect(item.countryCode, spotName, isSelected)
            }
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = GridLayoutManager(binding.recyclerView.context, adaptiveSpanCount)
            // Item animations are turned off, so rebinding the grid with new selection states
            // redraws the cells directly.
            binding.recyclerView.itemAnimator = null
            adapter.submitList(item.spots)

            // all() is true for an empty list, so a country with no spots shows as checked, and
            // tapping it sends isSelected = false.
            val isAllSelected = item.spots.all { it.isSelected }
            binding.checkbox.isChecked = isAllSelected
            binding.checkbox.setOnSingleClickListener {
                // The request is the inverse of the state captured at bind time. The checkbox's
                // own toggle is not read back; it is corrected when a new list is submitted.
                onSelectAll(item.countryCode, !isAllSelected)
            }
        }
    }
}
