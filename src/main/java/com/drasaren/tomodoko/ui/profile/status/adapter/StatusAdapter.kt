/*
 * Shows a RecyclerView list of status icons, each row with a checkbox, a localized description and
 * an icon, and reports row taps to the onChecked callback. Lists are handed to ListAdapter, which
 * diffs them with STATUS_ICON_COMPARATOR so that only changed rows are rebound. The adapter never
 * changes isSelected itself: the checkbox is set from each model on bind, so submitting a new list
 * is what moves the check after a tap.
 */
package com.drasaren.tomodoko.ui.profile.status.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemStatusBinding
import com.drasaren.tomodoko.ui.profile.status.StatusIconSelectorUiModel

class StatusAdapter(
    val onChecked: (StatusIconSelectorUiModel) -> Unit
) : ListAdapter<StatusIconSelectorUiModel, StatusAdapter.ViewHolder>(
    STATUS_ICON_COMPARATOR
) {
    inner class ViewHolder(private val binding: AdapterItemStatusBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun onItemClick(statusUiModel: StatusIconSelectorUiModel, view: View) {
            onChecked(statusUiModel)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun bind(uiModel: StatusIconSelectorUiModel) {
            binding.apply {
                // set a checkbox
                statusCheckbox.isChecked = uiModel.isSelected

                // set a status text
                val status = uiModel.statusIcon

                // get the description of the status
                statusTextView.text = binding.root.context.getString(status.descriptionResource)

                // set the icon of the status
                iconImageView.setImageResource(status.iconResource)

                // The listener captures the model from this bind, so a recycled holder always
                // reports the item it was most recently bound to.
                root.setOnClickListener {
                    onItemClick(uiModel, it)
                }
            }
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets the row's layout params be resolved.
        val binding = AdapterItemStatusBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return ViewHolder(binding)
    }

    companion object {
        private val STATUS_ICON_COMPARATOR =
            object : DiffUtil.ItemCallback<StatusIconSelectorUiModel>() {
                // Rows are matched by status type, so a row whose isSelected flips keeps its
                // identity and is rebound in place instead of being removed and reinserted.
                override fun areItemsTheSame(
                    oldItem: StatusIconSelectorUiModel,
                    newItem: StatusIconSelectorUiModel
                ): Boolean {
                    return oldItem.statusIcon.type == newItem.statusIcon.type
                }

                // The models are compared with equals, and if it reports a difference the matched
                // row is rebound.
                override fun areContentsTheSame(
                    oldItem: StatusIconSelectorUiModel,
                    newItem: StatusIconSelectorUiModel
                ): Boolean {
                    return oldItem == newItem
                }

            }
    }
}
