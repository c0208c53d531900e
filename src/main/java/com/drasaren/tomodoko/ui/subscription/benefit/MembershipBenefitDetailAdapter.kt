package com.drasaren.tomodoko.ui.subscription.benefit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemMembershipBenefitDetailBinding

/**
 * One row per benefit detail line. Its callers split a benefit description into lines
 * (separateStrings) and submit them here, so each item is the text of one line.
 */
class MembershipBenefitDetailAdapter :
    ListAdapter<String, MembershipBenefitDetailAdapter.ViewHolder>(ITEM_COMPARATOR) {

    class ViewHolder(private val binding: AdapterItemMembershipBenefitDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(content: String) {
            binding.contentTextView.text = content
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            AdapterItemMembershipBenefitDetailBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        // Lines have no id, so equal text counts as the same item.
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        }
    }
}
