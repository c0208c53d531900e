/*
 * Shows MBTI filter options as RecyclerView rows. Whole lists arrive through submitList and are
 * diffed with ITEM_COMPARATOR, then each row is bound to show its MBTI text and its selected look.
 * A tap travels through MbtiOptionSelectAction to the caller's onSelect. The adapter never changes
 * a row's selection itself, so a row's look changes only after a new list with updated isSelected
 * values is submitted.
 */
package com.drasaren.tomodoko.ui.dating.booster.crystalball

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemFilterOptionBinding
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class MBTIFilterOptionAdapter(
    val onSelect: (MBTIOptionUIModel) -> Unit
) : ListAdapter<MBTIOptionUIModel, MBTIFilterOptionAdapter.ViewHolder>(ITEM_COMPARATOR) {
    companion object {
        private const val TAG = "MBTIFilterOptionAdapter"
        /**
         * Both checks compare whole models. If isSelected flips, DiffUtil counts the option as a
         * different item and replaces its row instead of rebinding it in place.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<MBTIOptionUIModel>() {
            override fun areItemsTheSame(oldItem: MBTIOptionUIModel, newItem: MBTIOptionUIModel) = oldItem == newItem
            override fun areContentsTheSame(oldItem: MBTIOptionUIModel, newItem: MBTIOptionUIModel) = oldItem == newItem
        }
    }

    inner class ViewHolder(private val binding: AdapterItemFilterOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context: Context get() = binding.root.context
        fun bind(uiModel: MBTIOptionUIModel) = binding.run {
            contextTextView.text = uiModel.mbti
            bindSelected(uiModel.isSelected)
            // The listener is set again on every bind because holders are recycled. The new action
            // captures this bind's model, so onSelect receives the state the row showed when it
            // was bound.
            root.setOnSingleClickListener(
                MbtiOptionSelectAction(this@MBTIFilterOptionAdapter, uiModel)
            )
        }

        /**
         * Each branch sets the background, tint and frame, so a recycled holder does not keep the
         * previous row's look.
         */
        private fun AdapterItemFilterOptionBinding.bindSelected(isSelected: Boolean) {
            if (isSelected) {
                contextTextView.background = null
                selectedFrame.isVisible = true
            } else {
                contextTextView.run {
                    setBackgroundResource(2131232250)
                    backgroundTintList = ColorStateList.valueOf(getColorFromTheme(2130969499))
                }
                selectedFrame.isVisible = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        AdapterItemFilterOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
