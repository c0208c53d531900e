package com.drasaren.tomodoko.ui.dating.booster.radar

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemFilterOptionBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.sex.Sex
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * Shows the sexes as selectable chips, like GenderFilterOptionAdapter; clicks only report back
 * through onSelect.
 */
class GenderFilterOptionAdapter(
    val onSelect: (GenderFilterOptionUiModel) -> Unit
) : ListAdapter<GenderFilterOptionUiModel, GenderFilterOptionAdapter.ViewHolder>(ITEM_COMPARATOR) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AdapterItemFilterOptionBinding.inflate(inflater, parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(private val binding: AdapterItemFilterOptionBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context
            get() = binding.root.context

        fun bind(uiModel: GenderFilterOptionUiModel) {
            binding.contextTextView.text = Sex.getDisplayingSex(context, uiModel.sex)
            binding.bindSelected(uiModel.isSelected)
            // Captures the bound model, so the callback receives the isSelected value at the time
            // it was bound.
            binding.root.setOnSingleClickListener(GenderOptionSelector(this@GenderFilterOptionAdapter, uiModel))
        }

        private fun AdapterItemFilterOptionBinding.bindSelected(isSelected: Boolean) {
            // Both branches set the background and the frame, because recycled holders keep
            // whatever the previous item left.
            if (isSelected) {
                contextTextView.background = null
                selectedFrame.visibility = View.VISIBLE
            } else {
                contextTextView.setBackgroundResource(R.drawable.bg_rounded_corner_small)
                contextTextView.backgroundTintList =
                    ColorStateList.valueOf(contextTextView.getColorFromTheme(R.attr.cardViewBackground))
                selectedFrame.visibility = View.GONE
            }
        }
    }

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<GenderFilterOptionUiModel>() {
            // Full equality here means a change in isSelected counts as a different item, so the
            // row is replaced instead of rebound in place.
            override fun areItemsTheSame(oldItem: GenderFilterOptionUiModel, newItem: GenderFilterOptionUiModel): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: GenderFilterOptionUiModel, newItem: GenderFilterOptionUiModel): Boolean =
                oldItem == newItem
        }

        private const val TAG = "GenderFilterOptionAdapter"
    }
}
