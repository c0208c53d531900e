/*
 * Binds the friend gift showcase card. Each item fills a title, a popularity line with a colored
 * label, an intimacy line with the friend's name and a percentage, a fixed tip, and a nested gift
 * list. The send and info buttons call the adapter's two callbacks, which are shared by every row
 * and take no item.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemFriendGiftShowcaseBinding
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.toDisplayingIntimacyValue

class FriendGiftShowcaseAdapter(
    val onSendGift: () -> Unit,
    val onShowInfo: () -> Unit,
) :
    ListAdapter<SendGiftUiModel.FriendGifShowcase, FriendGiftShowcaseAdapter.ViewHolder>(ITEM_COMPARATOR) {
    companion object {
        /**
         * Both callbacks compare whole items by equality, so any changed field makes DiffUtil
         * treat the row as removed and re-added rather than updated in place.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<SendGiftUiModel.FriendGifShowcase>() {
            override fun areItemsTheSame(
                oldItem: SendGiftUiModel.FriendGifShowcase,
                newItem: SendGiftUiModel.FriendGifShowcase
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: SendGiftUiModel.FriendGifShowcase,
                newItem: SendGiftUiModel.FriendGifShowcase
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AdapterItemFriendGiftShowcaseBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(getItem(position))


    inner class ViewHolder(private val binding: AdapterItemFriendGiftShowcaseBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context = binding.root.context
        // Each holder owns one nested adapter for its whole lifetime, built with
        // GiftSelectionIgnorer as its gift selection callback.
        private val generalGiftAdapter = GeneralGiftAdapter(GiftSelectionIgnorer)

        // Builds "label：value" and colors only the label. For popularPoint 120, the span covers
        // just the label and the full-width colon, and SPAN_EXCLUSIVE_EXCLUSIVE keeps the later
        // appended "120" from taking on the span's color.
        private fun getPopularPointText(popularPoint: Int): SpannableStringBuilder {
            val label = context.getString(R.string.popularity_point) + "："
            val result = SpannableStringBuilder(label).apply {
                val color = context.getColorFromTheme(R.attr.main_text_colour2)
                setSpan(
                    ForegroundColorSpan(color),
                    0,
                    label.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                append(popularPoint.toString())
            }
            return result
        }

        fun bind(item: SendGiftUiModel.FriendGifShowcase) = with(binding) {
            titleTextView.text = context.getString(R.string.give_gifts_to_friends)
            popularPointTextView.text = getPopularPointText(item.popularityPoints)
            intimacyTextView.text = StringBuilder().apply {
                append(
                    context.getString(
                        R.string.intimacy_value_with_name,
                        item.friendName
                    )
                )
                // The value text comes from toDisplayingIntimacyValue, and a literal percent sign
                // is added right after it.
                append(item.intimacyValue.toDisplayingIntimacyValue())
                append('%')
            }.toString()
            tipTextView.text = context.getString(R.string.use_gift_can_make_your_largest_update) +
                    "\n" +
                    context.getString(R.string.use_gift_can_increase_intimacy)
            recyclerView.apply {
                // With the animator removed, a resubmitted gift list swaps in without item change
                // animations.
                itemAnimator = null
                // The adapter is set only once, so rebinding a recycled holder keeps the same
                // nested adapter and only its list is replaced below.
                if (adapter == null) adapter = generalGiftAdapter
            }
            generalGiftAdapter.submitList(item.giftList)
            // Listeners are reset on every bind; both call the adapter-level callbacks and ignore
            // the bound item.
            btnSend.setOnSingleClickListener(onSendGift)
            btnInfo.setOnSingleClickListener(onShowInfo)
        }
    }
}
