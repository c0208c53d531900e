/*
 * Renders a membership info list in a RecyclerView from three row kinds: title, benefit and check
 * detail. Each kind has its own layout and view holder. getItemViewType returns the layout
 * resource id, onCreateViewHolder inflates the matching binding for that id, and onBindViewHolder
 * passes the item and its position flags to the holder. Benefit rows choose their background shape
 * and padding from whether they sit at position 1 or at the last position. Taps on benefit and
 * check-detail rows go to the onClicked callback given at construction.
 */
package com.drasaren.tomodoko.ui.subscription.membership

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemCheckMembershipBenefitDetailBinding
import com.drasaren.tomodoko.databinding.AdapterItemMembershipBenefitWithBackgroundBinding
import com.drasaren.tomodoko.databinding.AdapterItemPlanInfoTitleBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.toDateString

/**
 * onClicked receives the tapped benefit row's membershipType, or null when the check-detail row is
 * tapped; ITEM_COMPARATOR drives the diffing that ListAdapter runs on each submitted list.
 */
class MembershipBenefitAdapter(private val onClicked: (MembershipType?) -> Unit) : ListAdapter<MembershipBenefitUiModelV2, RecyclerView.ViewHolder>(
    ITEM_COMPARATOR
) {

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can switch on the
     * same id; the when covers all three item subclasses.
     */
    override fun getItemViewType(position: Int): Int {
        val viewType =
            when (getItem(position)) {
                is MembershipBenefitUiModelV2.Benefit -> R.layout.adapter_item_membership_benefit_with_background
                is MembershipBenefitUiModelV2.CheckDetail -> R.layout.adapter_item_check_membership_benefit_detail
                is MembershipBenefitUiModelV2.Title -> R.layout.adapter_item_plan_info_title
            }
        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The top row is position 1, not 0, and the bottom row is the last position overall. With
        // [Title, Benefit, Benefit, CheckDetail], the benefit at 1 is top, the benefit at 2 is
        // neither, and the bottom flag falls on the CheckDetail, which ignores it.
        val isTop = position == 1
        val isBottom = (position == itemCount - 1)
        val uiModel = getItem(position)
        // Each holder is cast with as?, so a holder whose type does not match its item leaves the
        // row unbound instead of throwing.
        when (uiModel) {
            is MembershipBenefitUiModelV2.Benefit -> {
                (holder as? BenefitViewHolder)?.bind(uiModel, isTop, isBottom)
            }
            is MembershipBenefitUiModelV2.CheckDetail -> {
                (holder as? CheckDetailViewHolder)?.bind(uiModel)
            }
            is MembershipBenefitUiModelV2.Title -> {
                (holder as? InfoTitleViewHolder)?.bind(uiModel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.adapter_item_membership_benefit_with_background -> {
                val binding = AdapterItemMembershipBenefitWithBackgroundBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                BenefitViewHolder(binding)
            }
            R.layout.adapter_item_plan_info_title -> {
                val binding = AdapterItemPlanInfoTitleBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                InfoTitleViewHolder(binding)
            }
            else -> {
                val binding = AdapterItemCheckMembershipBenefitDetailBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                CheckDetailViewHolder(binding)
            }
        }
    }

    inner class BenefitViewHolder(
        private val binding: AdapterItemMembershipBenefitWithBackgroundBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * isTop is checked before isBottom, so a benefit that is both first and last gets the
         * start shape, while bindPadding still gives it the 18dp top and 18dp bottom padding.
         */
        private fun AdapterItemMembershipBenefitWithBackgroundBinding.bindBackground(isTop: Boolean, isBottom: Boolean) {
            root.apply {
                when {
                    isTop -> {
                        setBackgroundResource(R.drawable.shape_membership_info_item_background_single_start)
                    }
                    isBottom -> {
                        setBackgroundResource(R.drawable.shape_membership_info_item_background_end)
                    }
                    else -> {
                        setBackgroundResource(R.drawable.shape_membership_info_item_background)
                    }
                }
            }
            bindPadding(isTop, isBottom)
        }

        private fun AdapterItemMembershipBenefitWithBackgroundBinding.bindPadding(isTop: Boolean, isBottom: Boolean) {
            // Left and right padding are 24dp. Top padding is 18dp only for the top row and bottom
            // padding is 18dp only for the bottom row; otherwise each is 2dp.
            val startAndTop = if (isTop) {
                context.convertDpToPx(18f)
            } else {
                context.convertDpToPx(2f)
            }
            val endAndBottom = if (isBottom) {
                context.convertDpToPx(18f)
            } else {
                context.convertDpToPx(2f)
            }
            val end = context.convertDpToPx(24f)
            root.setPadding(end, startAndTop, end, endAndBottom)
        }

        private val context: Context
            get() = binding.root.context

        fun bind(uiModel: MembershipBenefitUiModelV2.Benefit, isTop: Boolean, isBottom: Boolean) {
            binding.apply {
                bindBackground(isTop, isBottom)
                contentTextView.text = uiModel.content
                // PLUS rows tint the check sign with the theme's colorOnPrimary; every other
                // membership type gets the fixed parsed color.
                checkSignImageView.imageTintList = when (uiModel.membershipType) {
                    MembershipType.PLUS -> {
                        ColorStateList.valueOf(
                            context.getColorFromTheme(com.google.android.material.R.attr.colorOnPrimary)
                        )
                    }
                    else -> {
                        ColorStateList.valueOf(Color.parseColor("#FFC516"))
                    }
                }
                // The click listener is reset on every bind, so a recycled view reports the
                // membershipType of the item it now shows.
                root.setOnSingleClickListener {
                    onClicked.invoke(uiModel.membershipType)
                }
            }
        }
    }

    inner class CheckDetailViewHolder(
        private val binding: AdapterItemCheckMembershipBenefitDetailBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private fun AdapterItemCheckMembershipBenefitDetailBinding.bindBackground() {
            // The row always uses the end shape, tinted with the theme's colorSurfaceVariant, and
            // fixed padding of 24dp on each side, 4dp top and 18dp bottom, whatever its position.
            root.run {
                setBackgroundResource(R.drawable.shape_membership_info_item_background_end)
                backgroundTintList = ColorStateList.valueOf(
                    context.getColorFromTheme(com.google.android.material.R.attr.colorSurfaceVariant)
                )
                bindPadding()
            }
        }

        private fun AdapterItemCheckMembershipBenefitDetailBinding.bindPadding() {
            val start = context.convertDpToPx(24f)
            val top = context.convertDpToPx(4f)
            val end = context.convertDpToPx(24f)
            val bottom = context.convertDpToPx(18f)
            root.setPadding(start, top, end, bottom)
        }

        private val context: Context
            get() = binding.root.context

        /**
         * The item's own fields are not read; the row only restyles its background and reports a
         * null membership type when clicked.
         */
        fun bind(uiModel: MembershipBenefitUiModelV2.CheckDetail) {
            binding.apply {
                root.setOnSingleClickListener {
                    onClicked.invoke(null)
                }
                bindBackground()
            }
        }
    }

    inner class InfoTitleViewHolder(
        private val binding: AdapterItemPlanInfoTitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context: Context
            get() = binding.root.context

        fun bind(uiModel: MembershipBenefitUiModelV2.Title) {
            binding.apply {
                // The title text is always the same string resource; only the subtitle depends on
                // the item.
                titleTextView.text = context.getString(R.string.membership_active_title)
                bindMembership(this, uiModel)
            }
        }

        private fun bindMembership(
            binding: AdapterItemPlanInfoTitleBinding,
            uiModel: MembershipBenefitUiModelV2.Title
        ) {
            val membership = uiModel.membership
            val noTimestamp = context.getString(R.string.common_no_timestamp)
            // Branch order matters: a non-null joinedTimestamp wins even for premium memberships
            // and shows the joined date through the expiry date. Otherwise premium and all
            // non-premium memberships each use their own format of start and expiry dates. Any
            // missing date prints the common no-timestamp string.
            when {
                uiModel.joinedTimestamp != null -> {
                    // Joined date through expiry date
                    binding.subtitleTextView.text = context.getString(
                        R.string.membership_joined_period,
                        (uiModel.joinedTimestamp?.toDateString() ?: noTimestamp),
                        (membership.expiryTime?.toDateString() ?: noTimestamp)
                    )
                }

                membership.isPremium() -> {
                    binding.subtitleTextView.text = String.format(
                        context.getString(R.string.membership_active_premium_info_format),
                        (membership.startTime?.toDateString() ?: noTimestamp),
                        (membership.expiryTime?.toDateString() ?: noTimestamp)
                    )
                }

                else -> {
                    binding.subtitleTextView.text = String.format(
                        context.getString(R.string.membership_active_plus_info_format),
                        (membership.startTime?.toDateString() ?: noTimestamp),
                        (membership.expiryTime?.toDateString() ?: noTimestamp)
                    )
                }
            }
        }
    }

    companion object {
        private const val TAG = "MembershipBenefitAdapterV2"

        /**
         * Any two CheckDetail items, or any two Title items, count as the same item, while two
         * Benefits match only when their content is equal. A benefit whose content changes is
         * therefore diffed as a removal plus an insertion, not as a change.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<MembershipBenefitUiModelV2>() {

            override fun areItemsTheSame(
                oldItem: MembershipBenefitUiModelV2,
                newItem: MembershipBenefitUiModelV2
            ): Boolean {
                val oldVar = oldItem
                val newVar = newItem
                return (oldVar is MembershipBenefitUiModelV2.Benefit && newVar is MembershipBenefitUiModelV2.Benefit && oldVar.content == newVar.content) ||
                    (oldVar is MembershipBenefitUiModelV2.CheckDetail && newVar is MembershipBenefitUiModelV2.CheckDetail) ||
                    (oldVar is MembershipBenefitUiModelV2.Title && newVar is MembershipBenefitUiModelV2.Title)
            }

            override fun areContentsTheSame(
                oldItem: MembershipBenefitUiModelV2,
                newItem: MembershipBenefitUiModelV2
            ): Boolean {
                // This relies on the item type's equals; when equals reports a difference for a
                // matched item, that row is rebound.
                return oldItem == newItem
            }
        }
    }
}
