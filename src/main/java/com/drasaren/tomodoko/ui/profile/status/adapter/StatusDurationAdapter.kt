/*
 * Shows a RecyclerView list of status durations, each row a checkbox and a label, and forwards row
 * taps to onChecked. getFormatDuration turns each duration string into a label: the exact string
 * "Today" gets its own label, and numeric strings are read as minutes, shown as minutes below 60
 * and as whole hours from 60 up. Anything else is shown blank. ListAdapter diffs submitted lists
 * with STATUS_TIME_COMPARATOR, keyed on the duration string, and the checked state comes only from
 * each model's isSelected.
 */
package com.drasaren.tomodoko.ui.profile.status.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemStatusTimeBinding
import com.drasaren.tomodoko.ui.profile.status.StatusDurationSelectorUiModel

class StatusDurationAdapter(
    val onChecked: (StatusDurationSelectorUiModel) -> Unit
) : ListAdapter<StatusDurationSelectorUiModel, StatusDurationAdapter.ViewHolder>(
    STATUS_TIME_COMPARATOR
) {
    inner class ViewHolder(private val binding: AdapterItemStatusTimeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun onItemClick(StatusDurationUiModel: StatusDurationSelectorUiModel, view: View) {
            onChecked(StatusDurationUiModel)
        }

        /**
         * Worked examples: "45" formats the minute string with "45", and "90" gives 90 / 60 = 1,
         * so the hour string shows 1 and the remaining 30 minutes are dropped. "-5" is below 60
         * and is also shown as minutes, while "abc" or "" gives an empty label.
         */
        private fun getFormatDuration(context: Context, duration: String): String {
            return when {
                // This check must come first, because "Today" does not parse and would otherwise
                // fall into the blank case.
                duration == TODAY -> {
                    // if the duration is 'Today'
                    context.getString(R.string.item_select_status_duration_today)
                }

                duration.toIntOrNull() == null -> {
                    // if the duration is invalid
                    ""
                }

                // toInt cannot throw here, since the branch above already took every string that
                // does not parse.
                duration.toInt() < 60 -> {
                    // if the duration is less than 60 minutes
                    context.getString(R.string.item_select_status_duration_min)
                        .format(duration)
                }

                else -> {
                    // if the duration is more than 60 minutes
                    val hour = duration.toInt() / 60
                    // The minute branch passes the raw String and this branch passes an Int, so
                    // each resource's placeholder must accept that type or format throws.
                    context.getString(R.string.item_select_status_duration_hrs)
                        .format(hour)
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun bind(uiModel: StatusDurationSelectorUiModel) {
            binding.apply {
                // set a checkbox
                statusTimeCheckbox.isChecked = uiModel.isSelected

                // set a duration
                val duration = uiModel.duration

                // get the formatted duration
                stateDurationTextView.text =
                    getFormatDuration(
                        context = binding.root.context,
                        duration = duration
                    )

                // As in bind's other callbacks, the click reports the model captured at this bind.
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
        // attachToRoot is false because RecyclerView adds the row itself, and the parent is passed
        // so layout params are resolved.
        val binding = AdapterItemStatusTimeBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return ViewHolder(binding)
    }

    companion object {
        /**
         * Matched by exact, case-sensitive equality against the model's duration string.
         */
        private const val TODAY = "Today"
        private val STATUS_TIME_COMPARATOR =
            object : DiffUtil.ItemCallback<StatusDurationSelectorUiModel>() {
                override fun areItemsTheSame(
                    oldItem: StatusDurationSelectorUiModel,
                    newItem: StatusDurationSelectorUiModel
                ): Boolean {
                    // Rows are keyed on the duration string, so two entries with the same duration
                    // are treated as the same row when lists are diffed.
                    return oldItem.duration == newItem.duration
                }

                // Uses the models' equals, and any reported difference rebinds the row, for
                // example to update its checkbox.
                override fun areContentsTheSame(
                    oldItem: StatusDurationSelectorUiModel,
                    newItem: StatusDurationSelectorUiModel
                ): Boolean {
                    return oldItem == newItem
                }

            }
    }
}
