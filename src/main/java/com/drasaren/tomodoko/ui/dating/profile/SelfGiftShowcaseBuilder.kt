package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.data.dating.GiftShowcase
import com.drasaren.tomodoko.ui.dating.profile.gift.GiftListMode
import com.drasaren.tomodoko.ui.dating.profile.gift.SendGiftUiModel

/**
 * Builds the single [SendGiftUiModel.SelfGifShowcase] model item for the
 * self-profile gift showcase panel. Returns an empty list when the profile or
 * the gifts are missing.
 */
internal suspend fun selfGiftShowcaseBuilder(
    profile: DatingProfile?,
    gifts: List<Gift>?,
    showcaseId: Int,
    showcase: GiftShowcase?,
): List<SendGiftUiModel.SelfGifShowcase> {
    // A missing profile or empty gift list yields no showcase item at all, not one with zero
    // counts.
    if (profile == null || gifts.isNullOrEmpty()) return emptyList()

    // Sorting by id keeps the grid order stable whatever order the gifts arrive in.
    val giftList = gifts.sortedBy { it.id }
    // Hearts and gifts without an image are not shown in the showcase grid
    val showcaseList = giftList
        .filter { it.getImageResource() != null && !it.isHeart() }
        .map { gift ->
            val quantity = showcase?.showcase?.find { it.gift.id == gift.id }?.quantity ?: 0
            // A gift absent from the showcase still appears, with quantity 0.
            SendGiftUiModel.GiftDetail(
                gift,
                false,
                quantity,
                GiftListMode.SELF_SHOWCASE,
            )
        }
    // A null showcase still produces one item, with zero points and zero hearts.
    val showcasePoints = showcase?.popularity_points ?: 0
    val heartQuantity = showcase?.showcase?.find { it.gift.isHeart() }?.quantity ?: 0

    return listOf(
        SendGiftUiModel.SelfGifShowcase(
            showcaseId,
            showcasePoints,
            heartQuantity,
            showcaseList,
        )
    )
}
