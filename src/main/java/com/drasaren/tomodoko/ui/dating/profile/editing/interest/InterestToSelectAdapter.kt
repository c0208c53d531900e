/*
 * Shows the pickable interest tags, with each row drawn in its selected or unselected look. Items
 * arrive through ListAdapter and are diffed by full equality. onBindViewHolder passes each model
 * to ViewHolder.bind. bind sets the text, applies the look via bindSelected, and replaces the
 * row's click handler with one built from this adapter and the row's model.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.interest

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemInterestToSelectBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.InterestTagUiModel
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class InterestToSelectAdapter(
    val onSelected: (InterestTagUiModel) -> Unit
) :
    ListAdapter<InterestTagUiModel, InterestToSelectAdapter.ViewHolder>(ITEM_COMPARATOR) {

    companion object {
        private const val TAG = "InterestTagSelectAdapter"
        /**
         * Equality on whole models means toggling isSelected changes the item's identity. DiffUtil
         * then replaces the row with a removal and an insertion instead of rebinding it in place.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<InterestTagUiModel>() {
            override fun areItemsTheSame(
                oldItem: InterestTagUiModel,
                newItem: InterestTagUiModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: InterestTagUiModel,
                newItem: InterestTagUiModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    inner class ViewHolder(private val binding: AdapterItemInterestToSelectBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Both branches set the background and the frame visibility, because a recycled holder may
         * still carry the other state. Selected clears the background and shows selectedFrame.
         * Unselected restores the rounded drawable, tints it with the theme's
         * colorSurfaceContainerHigh and hides the frame.
         */
        private fun bindSelected(binding: AdapterItemInterestToSelectBinding, isSelected: Boolean) {
            if (isSelected) {
                binding.contextTextView.background = null
                binding.selectedFrame.isVisible = true
            } else {
                binding.contextTextView.apply {
                    setBackgroundResource(R.drawable.tomodoko_background_rounded_small)
                    backgroundTintList =
                        ColorStateList.valueOf(getColorFromTheme(R.attr.colorSurfaceContainerHigh))
                }
                binding.selectedFrame.isVisible = false
            }
        }

        /**
         * This is a getter, so the context is read from the current root each time.
         */
        private val context get() = binding.root.context

        fun bind(uiModel: InterestTagUiModel) {
            binding.contextTextView.text = uiModel.getDisplayingString(context)
            bindSelected(binding, uiModel.isSelected)

            binding.root.setOnSingleClickListener(InterestSelectedCallback(this@InterestToSelectAdapter, uiModel))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        AdapterItemInterestToSelectBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item)
    }
}
