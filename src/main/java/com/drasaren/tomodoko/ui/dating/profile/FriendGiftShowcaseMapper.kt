/*
 * Turns a gift showcase into a list that holds at most one friend showcase UI model, built from
 * sorted gift entries that have an image. Intimacy and popularity fall back to 0 when they are
 * missing.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.data.dating.GiftShowcase
import com.drasaren.tomodoko.ui.dating.profile.gift.GiftListMode
import com.drasaren.tomodoko.ui.dating.profile.gift.SendGiftUiModel

class FriendGiftShowcaseMapper(
    private val viewModel: DatingProfileViewModel
) {

    suspend fun map(
        showcaseScore: Float?,
        showcase: GiftShowcase?
    ) = listOf(
        showcase?.showcase
            ?.sortedWith(FriendGiftShowcaseComparator())
            ?.filter { it.gift.getImageResource() != null }
            ?.map {
                SendGiftUiModel.GiftDetail(
                    gift = it.gift,
                    isSelected = false,
                    quantity = it.quantity,
                    mode = GiftListMode.FRIEND_SHOWCASE
                )
            }
    )
        .mapNotNull {
            // mapNotNull drops the single null entry that a missing showcase produces. An empty
            // but present list still yields one model, with no gifts.
            it?.let {
                SendGiftUiModel.FriendGifShowcase(
                    friendName = viewModel.targetProfile?.name.orEmpty(),
                    intimacyValue = showcaseScore ?: 0f,
                    popularityPoints = showcase?.popularity_points ?: 0,
                    giftList = it
                )
            }
        }
}
