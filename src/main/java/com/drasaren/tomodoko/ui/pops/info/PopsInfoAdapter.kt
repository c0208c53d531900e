package com.drasaren.tomodoko.ui.pops.info

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemPopsInfoBinding

/**
 * Lists the help entries of the pops and dating FAQ pages, one title and body per row.
 */
class PopsInfoAdapter : ListAdapter<PopsInfo, PopsInfoAdapter.ViewHolder>(ITEM_COMPARATOR) {

    class ViewHolder(private val binding: AdapterItemPopsInfoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PopsInfo) {
            binding.titleTextView.text = item.title
            binding.contentTextView.text = item.content
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(AdapterItemPopsInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<PopsInfo>() {
            override fun areItemsTheSame(oldItem: PopsInfo, newItem: PopsInfo) = oldItem.title == newItem.title
            override fun areContentsTheSame(oldItem: PopsInfo, newItem: PopsInfo) = oldItem == newItem
        }
    }
}
