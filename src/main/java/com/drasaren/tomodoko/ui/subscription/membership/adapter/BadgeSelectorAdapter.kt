/*
 * Shows each BadgeSelectorUiModel as one badge selector row in a RecyclerView, and ListAdapter
 * diffs each submitted list. Each bind pushes the current membership, the selected membership and
 * the premium-option visibility into the row's selector. It also forwards any selection the user
 * makes to the onBadgeSelector callback given to the constructor.
 */
package com.drasaren.tomodoko.ui.subscription.membership.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemBadgeSelectorBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.subscription.membership.BadgeSelectorUiModel

class BadgeSelectorAdapter(
    private val onBadgeSelector: (MembershipType) -> Unit
) : ListAdapter<BadgeSelectorUiModel, BadgeSelectorAdapter.ViewHolder>(ITEM_COMPARATOR) {

    companion object {
        private const val TAG = "BadgeSelectorAdapter"

        /**
         * Both checks use full equality, so a row counts as the same item only when every field
         * matches, and a model with any changed field is diffed as a different item.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<BadgeSelectorUiModel>() {
            override fun areItemsTheSame(oldItem: BadgeSelectorUiModel, newItem: BadgeSelectorUiModel): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: BadgeSelectorUiModel, newItem: BadgeSelectorUiModel): Boolean =
                oldItem == newItem
        }
    }

    inner class ViewHolder(private val binding: AdapterItemBadgeSelectorBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BadgeSelectorUiModel) {
            // With no currentMembership, setMembership is skipped and the selector keeps the
            // membership it last showed.
            item.currentMembership?.let { currentMembership ->
                binding.displayMembershipSelector.setMembership(currentMembership.id)
            }

            binding.displayMembershipSelector.setOnSelectListener {
                onBadgeSelector(it)
            }

            // With no selected membership, the NONE type is selected.
            binding.displayMembershipSelector.select(
                item.selectedMembership?.id
                    ?: MembershipType.NONE.type
            )

            binding.displayMembershipSelector.setPremiumOptionVisible(item.shouldShowPremiumOption)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterItemBadgeSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
