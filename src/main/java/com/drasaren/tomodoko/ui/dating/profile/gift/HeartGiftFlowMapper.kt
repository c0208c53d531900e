/*
 * Builds the heart entry shown beside the gift list. It combines the catalogue's heart gift with
 * the recent-message count, the limit timestamp and the remaining sends.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.data.Gift

class HeartGiftFlowMapper(private val viewModel: SendGiftViewModel) {
    suspend operator fun invoke(
        gifts: List<Gift>?,
        currentGift: Gift?,
        recentMessages: Int,
        limitTimeStamp: Long,
        remainingSendingCounts: Int
    ): SendGiftUiModel.Heart {
        // A selected heart with zero recent messages is replaced by the first non-heart gift, or
        // null. The isSelected check below still uses the old currentGift.
        if (currentGift?.isHeart() == true && recentMessages == 0) {
            val defaultGift = gifts?.firstOrNull { !it.isHeart() }
            viewModel._currentGift.emit(defaultGift)
        }
        val heartGift = gifts?.firstOrNull { it.isHeart() }
        // If the catalogue has no heart, the defaults are id 1, intimacy 0.1, an empty name and
        // popularity 1. The fifth argument is 0 in every case.
        val localHeartGift = Gift(
            id = heartGift?.id ?: 1,
            intimacyPoints = heartGift?.intimacyPoints ?: 0.1f,
            name = heartGift?.name ?: "",
            popularityPoints = heartGift?.popularityPoints ?: 1,
            0,
        )
        // With no catalogue heart and no current gift, both comparisons are null == null, so
        // isSelected comes out true.
        val isSelected = currentGift?.id == heartGift?.id &&
                currentGift?.name == heartGift?.name
        val listMode = GiftListMode.PURCHASE
        return SendGiftUiModel.Heart(
            giftDetail = SendGiftUiModel.GiftDetail(
                gift = localHeartGift,
                isSelected = isSelected,
                backgroundResourceId = recentMessages,
                giftListMode = listMode
            ),
            remainingRecentMessageTime = limitTimeStamp,
            remainingSendingCounts = remainingSendingCounts
        )
    }
}
