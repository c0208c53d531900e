/*
 * Data shapes for the send-gift screen. GiftDetail pairs a gift with its selection flag, quantity
 * and list mode. Heart and the two showcase classes wrap GiftDetail values with refill, coin,
 * point or intimacy data. Only Heart extends the sealed class.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.data.Gift

sealed class SendGiftUiModel {
    data class GiftDetail(
        val gift: Gift,
        val isSelected: Boolean,
        val quantity: Int,
        val mode: GiftListMode
    )

    data class Heart(
        val giftDetail: GiftDetail,
        val nextRefillTimestamp: Long,
        val maxFreeHeartAmount: Int
    ) : SendGiftUiModel()

    data class SelfGifShowcase(
        val coinAmount: Int,
        val popularityPoints: Int,
        val heartCount: Int,
        val giftList: List<GiftDetail>,
    )

    data class FriendGifShowcase(
        val friendName: String,
        val intimacyValue: Float,
        val popularityPoints: Int,
        val giftList: List<GiftDetail>
    )
}
