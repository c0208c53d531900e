/*
 * Lists report reasons, each given as a string resource ID, and reports a tap on one of them. The
 * adapter creates one ReasonViewHolder per row. bind turns the ID into text and sets a click
 * action that gets the adapter and the row binding. That action is where the selected callback can
 * be reached.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemTimtlineReportReasonBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class TimelineReportRootAdapter(
    internal val selected: (reason: String) -> Unit
) : ListAdapter<Int, TimelineReportRootAdapter.ReasonViewHolder>(ITEM_COMPARATOR) {

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<Int>() {
            override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem

            // The item is the resource ID itself, so identity and contents are the same check.
            override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ReasonViewHolder = ReasonViewHolder(
        AdapterItemTimtlineReportReasonBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    )

    override fun onBindViewHolder(viewHolder: ReasonViewHolder, position: Int) = viewHolder.bind(getItem(position))

    /**
     * Declared inner so bind can pass the enclosing adapter as this@TimelineReportRootAdapter.
     */
    inner class ReasonViewHolder(
        private val binding: AdapterItemTimtlineReportReasonBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        // Read from the row view each time, so it always matches the view's current context.
        private val context: Context
            get() = binding.root.context

        fun bind(reasonResource: Int) {
            binding.apply {
                // getString throws Resources.NotFoundException if the ID is not a string resource.
                reasonTextView.text = context.getString(reasonResource)
                // The whole row is the tap target, and its listener is replaced on every bind.
                root.setOnSingleClickListener(ReportReasonClickAction(this@TimelineReportRootAdapter, binding))
            }
        }
    }
}
