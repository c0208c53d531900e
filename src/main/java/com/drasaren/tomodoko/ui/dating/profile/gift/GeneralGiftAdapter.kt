/*
 * Shows a list of gift cells whose look depends on GiftListMode. Purchase mode shows the price,
 * both showcase modes show the quantity, and self showcase dims gifts whose quantity is zero.
 * Selected items show a frame and drop the card background. Clicking a cell hands the item, this
 * adapter and the gift to PurchaseGiftClickAction.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.databinding.AdapterItemGiftBinding
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class GeneralGiftAdapter(
    val onGiftSelected: (Gift) -> Unit,
) :
    ListAdapter<SendGiftUiModel.GiftDetail, GeneralGiftAdapter.ViewHolder>(ITEM_COMPARATOR) {
    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<SendGiftUiModel.GiftDetail>() {
            // Selection state and mode count as identity, so toggling isSelected makes DiffUtil
            // see a different item and replace the row. Changes to quantity, points or price are
            // checked in areContentsTheSame and update the row in place.
            override fun areItemsTheSame(
                oldItem: SendGiftUiModel.GiftDetail,
                newItem: SendGiftUiModel.GiftDetail
            ): Boolean {
                return oldItem.isSelected == newItem.isSelected
                        && oldItem.mode == newItem.mode
                        && oldItem.gift.id == newItem.gift.id
                        && oldItem.gift.name == newItem.gift.name
            }

            // Mode is not rechecked here, because a mode change already fails areItemsTheSame.
            override fun areContentsTheSame(
                oldItem: SendGiftUiModel.GiftDetail,
                newItem: SendGiftUiModel.GiftDetail
            ): Boolean {
                return oldItem.isSelected == newItem.isSelected
                        && oldItem.quantity == newItem.quantity
                        && oldItem.gift.id == newItem.gift.id
                        && oldItem.gift.name == newItem.gift.name
                        && oldItem.gift.intimacyPoints == newItem.gift.intimacyPoints
                        && oldItem.gift.popularityPoints == newItem.gift.popularityPoints
                        && oldItem.gift.price == newItem.gift.price
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding: AdapterItemGiftBinding =
            AdapterItemGiftBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: AdapterItemGiftBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(giftDetail: SendGiftUiModel.GiftDetail) = with(binding) {
            val gift = giftDetail.gift
            // The price label is shown only in purchase mode, but its text is set in every mode.
            coinTextView.isVisible = giftDetail.mode == GiftListMode.PURCHASE
            coinTextView.text = gift.price.toString()
            val quantity = giftDetail.quantity
            // Quantity is shown in both showcase modes, colored with main_text_colour for self
            // showcase and main_text_colour2 otherwise.
            amountTextView.isVisible =
                giftDetail.mode == GiftListMode.SELF_SHOWCASE ||
                        giftDetail.mode == GiftListMode.FRIEND_SHOWCASE
            if (giftDetail.mode == GiftListMode.SELF_SHOWCASE) {
                amountTextView.setTextColor(amountTextView.getColorFromTheme(R.attr.main_text_colour))
            } else {
                amountTextView.setTextColor(amountTextView.getColorFromTheme(R.attr.main_text_colour2))
            }
            amountTextView.text = "x $quantity"
            when (giftDetail.mode) {
                GiftListMode.PURCHASE -> {
                    // Only purchase mode changes the selection frame's bottom margin, setting it
                    // to 30dp converted to pixels for this context.
                    val params =
                        selectedFrame.layoutParams as ConstraintLayout.LayoutParams
                    params.bottomMargin = root.context.convertDpToPx(30f)
                    selectedFrame.layoutParams = params
                }

                GiftListMode.SELF_SHOWCASE -> {
                    // A quantity of 0 draws the image at 30% opacity; any other quantity draws it
                    // fully opaque.
                    giftImageView.alpha = if (quantity == 0) 0.3f else 1.0f
                }

                else -> {}
            }
            // A null image resource leaves the image view's current drawable untouched.
            gift.getImageResource()?.let { imageResource ->
                giftImageView.setImageResource(imageResource)
            }
            // isInvisible keeps the frame's layout space, so selecting an item does not shift the
            // cell's contents.
            selectedFrame.isInvisible = !giftDetail.isSelected
            contentBackground.apply {
                // Unselected cells get a stroked background tinted with base_background_color;
                // selected cells get no background.
                if (giftDetail.isSelected) {
                    background = null
                } else {
                    setBackgroundResource(R.drawable.white_stroke1_big_radius_drawable)
                    backgroundTintList = ColorStateList.valueOf(
                        contentBackground.getColorFromTheme(R.attr.base_background_color)
                    )
                }
            }
            // A new click action is built on each bind, so it carries this row's current detail
            // and gift.
            root.setOnSingleClickListener(PurchaseGiftClickAction(giftDetail, this@GeneralGiftAdapter, gift)::invoke)
        }
    }
}
