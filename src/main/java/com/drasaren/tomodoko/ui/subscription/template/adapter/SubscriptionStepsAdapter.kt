/*
 * Shows subscription steps in a RecyclerView, styling each row by its idx rather than its adapter
 * position. Rows with idx below 2 get the primary highlight on icon and progress line, and later
 * rows get the secondary look. DiffUtil matches rows by idx and compares them by equality, so a
 * new list only rebinds rows whose model changed.
 */
package com.drasaren.tomodoko.ui.subscription.template.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.drasaren.tomodoko.databinding.AdapterItemSubscriptionStepsBinding
import com.drasaren.tomodoko.ui.subscription.template.SubscriptionStepUiModel

class SubscriptionStepsAdapter: ListAdapter<SubscriptionStepUiModel, SubscriptionStepsAdapter.ViewHolder>(ITEM_COMPARATOR) {

    inner class ViewHolder(private val binding: AdapterItemSubscriptionStepsBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Highlight colour for the icon background and top progress line of steps 0 and 1;
         * secondaryColor is the muted counterpart for later steps.
         */
        private val primaryColor = Color.parseColor("#FF928D")
        private val secondaryColor = Color.parseColor("#ECF1F2")

        /**
         * Draws the connector pieces for one step: idx 0 hides the top line and the unfilled part,
         * 1 shows everything with a highlighted top line, 2 shows a muted top line and only the
         * unfilled part, and 3 shows only the muted top line.
         */
        private fun bindProgress(binding: AdapterItemSubscriptionStepsBinding, idx: Int) {
            binding.topProgress.visibility = if (idx == 0) View.INVISIBLE else View.VISIBLE
            binding.topProgress.backgroundTintList =
                if (idx < 2) ColorStateList.valueOf(primaryColor) else ColorStateList.valueOf(
                    secondaryColor)
            binding.progressFilled.visibility = if (idx < 2) View.VISIBLE else View.GONE
            binding.progressUnfilled.visibility = if (idx == 0 || idx == 3) View.GONE else View.VISIBLE
        }

        fun bind(uiModel: SubscriptionStepUiModel) {
            binding.apply {
                iconImageView.setImageResource(uiModel.icImageRes)
                if (uiModel.idx < 2) {
                    iconImageView.imageTintList = ColorStateList.valueOf(Color.WHITE)
                    iconImageView.backgroundTintList = ColorStateList.valueOf(primaryColor)
                } else {
                    iconImageView.imageTintList = ColorStateList.valueOf(Color.parseColor("#17505C"))
                    iconImageView.backgroundTintList = ColorStateList.valueOf(secondaryColor)
                }

                titleTextView.text = uiModel.title
                titleTextView.apply {
                    // Only the step with idx 0 gets a struck-through title.
                    if (uiModel.idx == 0) paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                descriptionTextView.text = uiModel.description
                bindProgress(binding, uiModel.idx)
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            AdapterItemSubscriptionStepsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }

    companion object {
        private const val TAG = "SubscriptionStepsAdapter"
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<SubscriptionStepUiModel>() {
            override fun areItemsTheSame(
                oldItem: SubscriptionStepUiModel,
                newItem: SubscriptionStepUiModel
            ): Boolean {
                // Same idx means same row, so a step whose text changes is updated in place
                // instead of being removed and inserted.
                return oldItem.idx == newItem.idx
            }

            override fun areContentsTheSame(
                oldItem: SubscriptionStepUiModel,
                newItem: SubscriptionStepUiModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
