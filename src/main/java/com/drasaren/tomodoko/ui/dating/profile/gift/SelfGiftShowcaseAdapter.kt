/*
 * A RecyclerView list adapter that renders the user's own gift showcase rows. Each row shows the
 * coin amount, a popularity-point label with a coloured prefix, the heart count with the icon
 * dimmed at zero, and a nested gift list drawn by a GeneralGiftAdapter. Taps on the coin button
 * and the info button are forwarded to the two constructor callbacks. The holder builds its row
 * text from the bound item and a context taken from its root view.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemSelfGiftShowcaseBinding
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class SelfGiftShowcaseAdapter(
    val onPurchaseCoin: () -> Unit,
    val onShowInfo: () -> Unit
) : ListAdapter<SendGiftUiModel.SelfGifShowcase, SelfGiftShowcaseAdapter.ViewHolder>(
    ITEM_COMPARATOR
) {
    companion object {
        /**
         * Both checks use whole-item equality, so an edited item never counts as the same item.
         * DiffUtil therefore removes and inserts the row rather than rebinding it in place.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<SendGiftUiModel.SelfGifShowcase>() {
            override fun areItemsTheSame(
                oldItem: SendGiftUiModel.SelfGifShowcase,
                newItem: SendGiftUiModel.SelfGifShowcase
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: SendGiftUiModel.SelfGifShowcase,
                newItem: SendGiftUiModel.SelfGifShowcase
            ) =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            AdapterItemSelfGiftShowcaseBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: AdapterItemSelfGiftShowcaseBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * One inner adapter per holder, kept across rebinds; its click callback ignores its
         * argument, so tapping a gift here does nothing.
         */
        private val generalGiftAdapter = GeneralGiftAdapter { _ -> }
        private val context = binding.root.context

        /**
         * The label comes from the string resource followed by a full-width colon. Only that label
         * span is coloured. For 42, the number "42" is appended after the span and is not
         * coloured.
         */
        private fun getPopularPointText(popularPoint: Int): SpannableStringBuilder {
            val badge = "${context.getString(R.string.popularity_point)}："
            return SpannableStringBuilder(badge)
                .apply {
                    // Colour the label part, the number stays in the default colour
                    setSpan(
                        ForegroundColorSpan(
                            context.getColorFromTheme(
                                com.google.android.material.R.attr.colorPrimary
                            )
                        ),
                        0,
                        badge.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    append(popularPoint.toString())
                }
        }

        fun bind(item: SendGiftUiModel.SelfGifShowcase) {
            binding.btnCoin.let {
                // The text starts with the same full-width colon: for a coinAmount of 50, the
                // button reads "：50".
                val coin = "：${item.coinAmount}"
                it.text = coin
                it.setOnSingleClickListener(onPurchaseCoin)
            }
            binding.popularPointTextView.text = getPopularPointText(item.popularityPoints)

            binding.heartCountTextView.text = "x ${item.heartCount}"
            // Zero hearts gives an alpha of 0.3. Any other count, including a negative one, gives
            // full opacity.
            binding.heartImageView.alpha = if (item.heartCount == 0) 0.3f else 1.0f
            with(binding.recyclerView) {
                // Clearing the animator stops the nested list from animating changes when its
                // gifts are resubmitted on each bind.
                itemAnimator = null
                // The nested adapter is attached only on the first bind. Later binds of a recycled
                // holder keep the same adapter and only replace its list.
                if (adapter == null) {
                    adapter = generalGiftAdapter
                }
            }
            // submitList diffs against the list from this holder's previous bind, which may have
            // belonged to a different row.
            generalGiftAdapter.submitList(item.giftList)
            binding.btnInfo.setOnSingleClickListener(onShowInfo)
        }
    }
}
