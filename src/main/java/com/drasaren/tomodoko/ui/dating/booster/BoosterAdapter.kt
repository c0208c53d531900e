/*
 * Shows booster items as RecyclerView rows, each with a type-specific title, description and icon,
 * a price button, a selection frame and, for active boosters, a countdown. Items arrive through
 * ListAdapter submission and are diffed by equality. Every click reports the item's type back to
 * one of the three constructor callbacks. The countdown is worked out once per bind from the
 * current time, so it only changes when a row is rebound.
 */
package com.drasaren.tomodoko.ui.dating.booster

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemBoosterBinding
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.getCommonDistanceStr
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlin.math.max

class BoosterAdapter(
    private val onPurchase: (booster: BoosterType) -> Unit,
    private val onShowPurchaseBottomSheet: (booster: BoosterType) -> Unit,
    private val onSelect: (booster: BoosterType) -> Unit,
) : ListAdapter<BoosterSelectorUiModel, BoosterAdapter.ViewHolder>(ITEM_COMPARATOR) {

    companion object {
        private const val TAG = "BoosterAdapter"
        /**
         * Both callbacks use the same equality. An item not equal to its old version is therefore
         * treated as a new item, removed and inserted, never as a changed one. areContentsTheSame
         * is only reached for equal items, where it returns true.
         */
        private val ITEM_COMPARATOR: DiffUtil.ItemCallback<BoosterSelectorUiModel> =
            object : DiffUtil.ItemCallback<BoosterSelectorUiModel>() {
                override fun areItemsTheSame(
                    oldItem: BoosterSelectorUiModel,
                    newItem: BoosterSelectorUiModel
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: BoosterSelectorUiModel,
                    newItem: BoosterSelectorUiModel
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = AdapterItemBoosterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Inner, so bind can reach the adapter's onPurchase, onShowPurchaseBottomSheet and onSelect
     * callbacks.
     */
    inner class ViewHolder(
        private val binding: AdapterItemBoosterBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Read from the root view on each access rather than stored.
         */
        private val context: Context
            get() = binding.root.context

        private fun bindActivatingPanel(binding: AdapterItemBoosterBinding, expiryTime: Long) {
            // Compared with System.currentTimeMillis, so expiryTime must be epoch milliseconds.
            // The difference is a one-off snapshot and does not tick.
            val remainingMillis = expiryTime - System.currentTimeMillis()
            // 86_400_000 ms per day, 3_600_000 ms per hour, 60_000 ms per minute
            binding.countdownTextView.text = if (remainingMillis <= 0) {
                "-:-"
            } else if (remainingMillis > 86_400_000L) {
                // For example, remainingMillis = 90_000_000 gives day 1 and hour 1, so the days-and-hours string
                // is used.
                val day = remainingMillis / 86_400_000L
                // Hours come from the remainder after whole days, so they range from 0 to 23.
                val hour = (remainingMillis % 86_400_000L) / 3_600_000L
                // Whole days use the days-only string: remainingMillis = 172_800_000 gives day 2
                // and hour 0.
                if (hour == 0L) {
                    binding.root.context.getString(R.string.text_radar_expiration_in_days)
                        .format(day)
                } else {
                    binding.root.context.getString(R.string.text_radar_expiration_in_days_hours)
                        .format(day, hour)
                }
            } else {
                // This branch also takes exactly one day: remainingMillis = 86_400_000 shows "24:00".
                val hour = remainingMillis / 3_600_000L
                // Under an hour, minutes are floored at 1, so under a minute left shows "00:01"
                // rather than "00:00".
                val minute = max((remainingMillis % 3_600_000L) / 60_000L, if (hour == 0L) 1L else 0L)
                "%02d:%02d".format(hour, minute)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: BoosterSelectorUiModel) {
            binding.apply {
                // Types other than these five leave the title, description and image as they were
                // from the view's previous bind.
                when (item.type) {
                    BoosterType.RADAR -> {
                        boosterTitleTextView.text = context.getString(R.string.menu_item_radar)
                        boosterDescriptionTextView.text =
                            context.getString(R.string.tips_shop_radar_description)
                        boosterImageView.setImageResource(R.drawable.icon_radar_prompt)
                    }

                    BoosterType.CRYSTAL_BALL -> {
                        boosterTitleTextView.text =
                            context.getString(R.string.menu_item_crystal_ball)
                        boosterDescriptionTextView.text =
                            context.getString(R.string.tips_shop_crystal_ball_description)
                        boosterImageView.setImageResource(R.drawable.icon_crystal_ball_prompt)
                    }

                    BoosterType.HEART_EXTENSION -> {
                        boosterTitleTextView.text =
                            context.getString(R.string.menu_item_prolong_card_time)
                        boosterDescriptionTextView.text =
                            context.getString(R.string.tips_shop_prolong_card_time_description)
                        boosterImageView.setImageResource(R.drawable.icon_prolong_card_time_prompt)
                    }

                    BoosterType.HEART_EXTENSION_LARGE -> {
                        boosterTitleTextView.text =
                            context.getString(R.string.menu_item_prolong_card_time_large)
                        boosterDescriptionTextView.text =
                            context.getString(R.string.tips_shop_prolong_card_time_description)
                        boosterImageView.setImageResource(R.drawable.icon_prolong_card_time_large_prompt)
                    }

                    BoosterType.TELESCOPE -> {
                        boosterTitleTextView.text = context.getString(R.string.menu_item_telescope)
                        // The telescope description embeds a 250.0 distance formatted by
                        // getCommonDistanceStr for this context.
                        boosterDescriptionTextView.text = context.getString(
                            R.string.tips_shop_telescope_description,
                            250.0.getCommonDistanceStr(root.context)
                        )
                        boosterImageView.setImageResource(R.drawable.icon_telescope_prompt)
                    }

                    else -> {}
                }

                // Subscription shows its price string with the renewal suffix and no icon. BffCoin
                // shows the coin amount with a coin icon at the start. A null or other price
                // leaves the button text and icon unchanged.
                when (item.price) {
                    is BoosterPrice.Subscription -> {
                        purchaseButtonTextView.apply {
                            text = item.price.priceString + context.getString(R.string.subscription_renewal)
                            // Clears a coin icon that a recycled view may still carry from a
                            // BffCoin item.
                            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        }
                    }

                    is BoosterPrice.BffCoin -> {
                        purchaseButtonTextView.apply {
                            text = item.price.coinAmount
                                .toString() + context.getString(R.string.subscription_renewal)
                            setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(root.context, R.drawable.ic_coin_24),
                                null,
                                null,
                                null
                            )
                        }
                    }
                    else -> {

                    }
                }

                selectedFrame.visibility =
                    if (item.isSelected) View.VISIBLE
                    else View.INVISIBLE

                // Selected rows drop the background so the selection frame shows. Unselected rows
                // get the rounded shape tinted with the theme's colorPrimaryVariant.
                binding.contentBackground.apply {
                    if (item.isSelected) {
                        background = null
                    } else {
                        setBackgroundResource(R.drawable.rounded_corner_6dp)
                        backgroundTintList = ColorStateList.valueOf(
                            this.getColorFromTheme(com.google.android.material.R.attr.colorPrimaryVariant)
                        )
                    }
                }

                // A booster counts as active whenever expiry_time is present, whatever its value.
                val isActivating = item.status.expiry_time != null
                activatingLayout.visibility = if (isActivating) View.VISIBLE else View.GONE
                // INVISIBLE keeps the button's space in the layout. It is hidden for active
                // boosters and for items without a price.
                btnPurchase.visibility = if (isActivating || item.price == null) View.INVISIBLE else View.VISIBLE
                // The loader shows only for an inactive item with no price yet. For example,
                // inactive with a null price shows the loader and hides the button, while inactive
                // with a price shows the button and hides the loader.
                loadingAnimation.visibility = if (isActivating || item.price != null) View.GONE else View.VISIBLE
                // The countdown is filled only when expiry_time exists. Otherwise the hidden panel
                // keeps its previous text.
                item.status.expiry_time?.let { bindActivatingPanel(binding, it.toLong()) }
                // Listeners are set again on every bind, so they capture the current item's type
                // rather than a recycled one.
                btnPurchase.setOnSingleClickListener { onPurchase(item.type) }
                // Uses a plain click listener, unlike the purchase button and selector, which use
                // setOnSingleClickListener.
                activatingLayout.setOnClickListener { onShowPurchaseBottomSheet(item.type) }

                selectorLayout.setOnSingleClickListener { onSelect(item.type) }
            }
        }
    }
}
