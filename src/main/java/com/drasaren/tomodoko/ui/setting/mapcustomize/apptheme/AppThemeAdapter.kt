/*
 * Shows the app theme choices in a RecyclerView, one row per AppThemeUiModel, with a preview
 * image, a title, a selection frame, a check icon and a lock icon. The ListAdapter diffs each
 * submitted list with ITEM_COMPARATOR, so rows are matched by id and rebound only when their model
 * differs. On each bind the row gets an AppThemeSelectAction as its single-click handler, and that
 * action calls onSelect with the theme id only when the row is not already selected.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize.apptheme

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemAppThemeBinding
import com.drasaren.tomodoko.ui.setting.mapcustomize.AppThemeUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * onSelect is internal, which lets AppThemeSelectAction call it with the id of the tapped theme.
 */
class AppThemeAdapter(
    internal val onSelect: (id: Int) -> Unit
) : ListAdapter<AppThemeUiModel, AppThemeAdapter.ViewHolder>(ITEM_COMPARATOR) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = AdapterItemAppThemeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * This is an inner class so that bind can pass the enclosing adapter through
     * this@AppThemeAdapter.
     */
    inner class ViewHolder(private val binding: AdapterItemAppThemeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val context = binding.root.context

        fun bind(uiModel: AppThemeUiModel) {
            // Only themes 0 to 4 are available without unlocking
            val isLocked = uiModel.id !in listOf(0, 1, 2, 3, 4)
            // Ids 1 to 7 each get their own preview and title. Id 0 and any id outside 1 to 7 fall
            // to the else branch, so id 9 looks like id 0 but is still shown as locked.
            when (uiModel.id) {
                1 -> {
                    binding.appThemePreviewImageView.setImageResource(2131230953)
                    binding.titleTextView.text = context.getString(2132019329)
                }

                2 -> {
                    binding.appThemePreviewImageView.setImageResource(2131230954)
                    binding.titleTextView.text = context.getString(2132019330)
                }

                3 -> {
                    binding.appThemePreviewImageView.setImageResource(2131230958)
                    binding.titleTextView.text = context.getString(2132019334)
                }

                4 -> {
                    binding.appThemePreviewImageView.setImageResource(2131230951)
                    binding.titleTextView.text = context.getString(2132019326)
                }

                5 -> {
                    binding.appThemePreviewImageView.setImageResource(2131230955)
                    binding.titleTextView.text = context.getString(2132019331)
                }

                6 -> {
                    binding.appThemePreviewImageView.setImageResource(2131230957)
                    binding.titleTextView.text = context.getString(2132019325)
                }

                7 -> {
                    binding.appThemePreviewImageView.setImageResource(2131230956)
                    binding.titleTextView.text = context.getString(2132019333)
                }

                else -> {
                    binding.appThemePreviewImageView.setImageResource(2131230952)
                    binding.titleTextView.text = context.getString(2132019328)
                }
            }

            // INVISIBLE keeps the frame's space in the layout, so selected and unselected rows are
            // laid out the same way.
            binding.selectedFrame.visibility = if (uiModel.isSelected) View.VISIBLE else View.INVISIBLE
            // Locking only toggles this icon. The click handler below is set the same way for
            // locked rows.
            binding.lockImageView.isVisible = isLocked
            if (uiModel.isSelected) {
                binding.checkbox.setImageResource(2131231165)
            } else {
                binding.checkbox.setImageResource(2131231166)
            }

            // A new action is set on every bind because holders are recycled, and the old listener
            // would still point at the previous model.
            binding.root.setOnSingleClickListener(AppThemeSelectAction(uiModel, this@AppThemeAdapter))
        }
    }

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<AppThemeUiModel>() {
            override fun areItemsTheSame(
                oldItem: AppThemeUiModel,
                newItem: AppThemeUiModel
            ): Boolean {
                // Identity is the theme id, so a change in selection is treated as an update of
                // the same row rather than a removal and an insertion.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: AppThemeUiModel,
                newItem: AppThemeUiModel
            ): Boolean {
                // This uses AppThemeUiModel's equals. When it returns false, the row is rebound
                // through onBindViewHolder.
                return oldItem == newItem
            }
        }
    }
}
