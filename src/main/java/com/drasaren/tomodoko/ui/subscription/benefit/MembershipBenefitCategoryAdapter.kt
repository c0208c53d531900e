/*
 * Renders a list of MembershipBenefit entries, each row showing the benefit title above a nested
 * list of its detail lines. submitList drives DiffUtil through ITEM_COMPARATOR, and every bind
 * builds a fresh MembershipBenefitDetailAdapter for the row's inner RecyclerView from the split
 * details string.
 */
package com.drasaren.tomodoko.ui.subscription.benefit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemMembershipBenefitCategoryBinding
import com.drasaren.tomodoko.utility.separateStrings

class MembershipBenefitCategoryAdapter :
    ListAdapter<MembershipBenefit, MembershipBenefitCategoryAdapter.ViewHolder>(ITEM_COMPARATOR) {
    companion object {
        @Suppress("unused")
        private const val TAG = "MembershipBenefitCategoryAdapter"
        /**
         * Rows match by mainContent alone, so two benefits with the same title count as one item;
         * a change in any other field only triggers a rebind through data-class equality.
         */
        private val ITEM_COMPARATOR: DiffUtil.ItemCallback<MembershipBenefit> =
            object : DiffUtil.ItemCallback<MembershipBenefit>() {
                override fun areContentsTheSame(
                    oldItem: MembershipBenefit,
                    newItem: MembershipBenefit
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areItemsTheSame(
                    oldItem: MembershipBenefit,
                    newItem: MembershipBenefit
                ): Boolean {
                    return oldItem.mainContent == newItem.mainContent
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        AdapterItemMembershipBenefitCategoryBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: AdapterItemMembershipBenefitCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MembershipBenefit) {
            binding.titleTextView.text = item.mainContent
            // Null or empty details give an empty inner list; otherwise separateStrings is given a
            // newline and the '・' mark to split the text.
            val membershipDetailEntries =
                if (!item.details.isNullOrEmpty()) item.details.separateStrings("\n", "・")
                    else emptyList()
            // A new inner adapter per bind means no detail state carries over when a recycled
            // holder gets another benefit.
            val detailAdapter = MembershipBenefitDetailAdapter()
            detailAdapter.submitList(membershipDetailEntries)
            binding.recyclerView.adapter = detailAdapter
            binding.recyclerView.itemAnimator = null
        }
    }
}
