/*
 * Shows a vertical list of duration groups, where each row has a duration label and a nested list
 * of agents. The nested list is drawn by ClusterProfileListAdapter. Each time a group row is
 * bound, it gets a new nested adapter, and the group's agentList is submitted to it.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet.cluster.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemClusterDurationBinding
import com.drasaren.tomodoko.ui.home.bottomsheet.cluster.data.AgentDurationData

class ClusterDurationAdapter :
    ListAdapter<AgentDurationData, ClusterDurationAdapter.ViewHolder>(
        AGENT_COMPARATOR
    ) {
    companion object {
        /**
         * Both checks use equals. If any field that equals compares changes, DiffUtil treats the
         * row as removed and reinserted, not as an updated row.
         */
        private val AGENT_COMPARATOR = object : DiffUtil.ItemCallback<AgentDurationData>() {
            override fun areItemsTheSame(
                oldItem: AgentDurationData,
                newItem: AgentDurationData
            ): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: AgentDurationData,
                newItem: AgentDurationData
            ): Boolean =
                oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.bind(currentItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            AdapterItemClusterDurationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: AdapterItemClusterDurationBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AgentDurationData) {
            binding.apply {
                durationTextView.text = item.duration
                // The nested adapter is recreated on every bind. A recycled holder therefore never
                // diffs against the previous group's agents; it shows the new list from scratch.
                val profileListAdapter = ClusterProfileListAdapter()
                // Turning off the nested list's animator stops animated transitions when a
                // recycled holder swaps in a new adapter and list.
                profileRecyclerview.itemAnimator = null

                profileRecyclerview.adapter = profileListAdapter
                profileListAdapter.submitList(item.agentList)
            }
        }
    }
}
