/*
 * Turns the gift catalogue into purchase-mode rows for the gift list. It marks the current gift as
 * selected, and when nothing is chosen yet it pushes a default gift into the view model's
 * current-gift flow.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.data.Gift

class GiftDetailListMapper(private val viewModel: SendGiftViewModel) {
    suspend operator fun invoke(
        gifts: List<Gift>?,
        currentGift: Gift?
    ): List<SendGiftUiModel.GiftDetail> {
        // The default is the first non-heart gift, or null if the list is null or holds only
        // hearts. Rows built on this pass still see the null currentGift, so none is selected.
        if (currentGift == null) {
            val defaultGift = gifts?.firstOrNull { !it.isHeart() }
            viewModel._currentGift.emit(defaultGift)
        }

        // Hearts and gifts without a local image are dropped. A row is selected only when both id
        // and name match.
        val giftList = gifts
            ?.filter { it.getImageResource() != null && !it.isHeart() }
            ?.map { gift ->
                SendGiftUiModel.GiftDetail(
                    gift = gift,
                    isSelected = currentGift != null && currentGift.id == gift.id &&
                            currentGift.name == gift.name,
                    quantity = 0,
                    mode = GiftListMode.PURCHASE
                )
            }

        return giftList ?: emptyList()
    }
}
