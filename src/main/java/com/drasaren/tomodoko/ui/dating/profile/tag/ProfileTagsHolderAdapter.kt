/*
 * Shows each item, itself a list of interest tags, as a row that holds a nested, wrapping flexbox
 * list. The outer ListAdapter diffs whole tag lists with the comparator below. Each bind builds a
 * fresh inner adapter and feeds it that row's tags.
 */
package com.drasaren.tomodoko.ui.dating.profile.tag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.drasaren.tomodoko.data.dating.InterestTag
import com.drasaren.tomodoko.databinding.AdapterProfileTagHolderBinding

class ProfileTagsHolderAdapter :
    ListAdapter<List<InterestTag>, ProfileTagsHolderAdapter.ViewHolder>(ITEM_COMPARATOR) {

    companion object {
        private const val TAG = "ProfileTagAdapter"

        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<List<InterestTag>>() {
            // Compares element by element in order, so the same tags in another order count as
            // changed, and two empty lists match.
            override fun areContentsTheSame(
                oldItem: List<InterestTag>,
                newItem: List<InterestTag>
            ): Boolean {
                if (oldItem.size != newItem.size) return false
                for (itemWithIndex in oldItem.withIndex()) {
                    if (itemWithIndex.value != newItem[itemWithIndex.index]) return false
                }

                return true
            }

            override fun areItemsTheSame(
                oldItem: List<InterestTag>,
                newItem: List<InterestTag>
            ): Boolean {
                // Uses list equality, which also compares elements in order, so item identity here
                // is the same test as content equality.
                return oldItem == newItem
            }
        }
    }

    inner class ViewHolder(private val binding: AdapterProfileTagHolderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(tags: List<InterestTag>) {
            // A new inner adapter and layout manager are made on every bind, so a recycled holder
            // never keeps the previous row's tags.
            val tagsItemAdapter = ProfileTagsItemAdapter()
            tagsItemAdapter.submitList(tags)
            binding.recyclerView.run {
                layoutManager = FlexboxLayoutManager(context).apply {
                    // WRAP with ROW lays tags out left to right and moves them onto a new line
                    // when a line fills.
                    flexWrap = FlexWrap.WRAP
                    flexDirection = FlexDirection.ROW
                    justifyContent = JustifyContent.FLEX_START
                    alignItems = AlignItems.FLEX_START
                }
                adapter = tagsItemAdapter
                itemAnimator = null
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterProfileTagHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }
}
