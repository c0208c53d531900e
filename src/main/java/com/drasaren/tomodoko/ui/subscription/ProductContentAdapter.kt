/*
 * Shows membership benefits in a RecyclerView, with one of two row layouts chosen for the whole
 * adapter by the isV2 constructor flag. ListAdapter diffs each submitted list with the comparator
 * below. onCreateViewHolder inflates the layout that isV2 selects, and onBindViewHolder sends each
 * item to the matching holder's bind. Each bind sets the row text and attaches a click handler
 * built around this adapter; the classic row also tints its check icon by whether the benefit is
 * premium-only.
 */
package com.drasaren.tomodoko.ui.subscription

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemMembershipBenefitBinding
import com.drasaren.tomodoko.databinding.AdapterItemMembershipBenefitV2Binding
import com.drasaren.tomodoko.ui.subscription.benefit.MembershipBenefit
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * onClicked is internal, so code in the same module can read it; nothing in this class calls it
 * directly.
 */
class ProductContentAdapter(
    private val isV2: Boolean = false,
    internal val onClicked: () -> Unit
) : ListAdapter<MembershipBenefit, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {
    companion object {
        private const val TAG = "ProductContentAdapter"
        /**
         * The comparator is shared by all instances, and ListAdapter runs it when a new list is
         * submitted.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<MembershipBenefit>() {
            override fun areItemsTheSame(
                oldItem: MembershipBenefit,
                newItem: MembershipBenefit
            ): Boolean {
                // Rows are matched only by their main text, so two benefits with the same text
                // count as the same row even if other fields differ.
                return oldItem.mainContent == newItem.mainContent
            }

            override fun areContentsTheSame(
                oldItem: MembershipBenefit,
                newItem: MembershipBenefit
            ): Boolean {
                // areItemsTheSame 返回 true 才会往下走
                // areContentsTheSame false 更新value
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The flag is fixed for each adapter, so every holder it creates has the same type and
        // viewType is ignored.
        return if (isV2) {
            val binding = AdapterItemMembershipBenefitV2Binding.inflate(inflater, parent, false)
            ViewHolderV2(binding)
        } else {
            val binding = AdapterItemMembershipBenefitBinding.inflate(inflater, parent, false)
            ViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // ViewHolderV2 does not extend ViewHolder, so the order of these branches does not matter.
        when (holder) {
            is ViewHolderV2 -> holder.bind(item)
            is ViewHolder -> holder.bind(item)
        }
    }

    inner class ViewHolder(private val binding: AdapterItemMembershipBenefitBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MembershipBenefit) {
            // Each bind builds a new handler that wraps the outer adapter rather than the item, so
            // no data from this row is passed to it.
            binding.root.setOnSingleClickListener(ProductClickHandler(this@ProductContentAdapter)::invoke)

            binding.contentTextView.text = item.mainContent

            // set tint color of check sign image view
            val checkSignTintColor = if (item.isPremiumOnly) {
                Color.parseColor("#FFC516")
            } else {
                // theme color attribute of the app
                binding.root.context.getColorFromTheme(2130968779)
            }
            // A single-color tint list shows the same color in every view state. It is set on
            // every bind so that a recycled row never keeps the other color.
            binding.checkSignImageView.imageTintList = ColorStateList.valueOf(checkSignTintColor)
        }
    }

    inner class ViewHolderV2(private val binding: AdapterItemMembershipBenefitV2Binding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MembershipBenefit) {
            // The V2 row uses a different handler type, also built around the adapter, and has no
            // check-icon tint.
            binding.root.setOnSingleClickListener(ProductTapHandler(this@ProductContentAdapter)::invoke)
            binding.contentTextView.text = item.mainContent
        }
    }
}
