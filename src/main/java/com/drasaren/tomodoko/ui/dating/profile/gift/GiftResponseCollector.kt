/*
 * Handles each response of a gift-sending flow. A heart gift is first recorded through the view
 * model's free-heart manager. Then, only when the response has a body, it publishes the new
 * intimacy value and a GiftActionResult built from the body's receiver info.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import android.util.Log

import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.data.dating.SendGiftResponse

import kotlinx.coroutines.flow.FlowCollector

import retrofit2.Response

class GiftResponseCollector(
    val gift: Gift,
    val viewModel: SendGiftViewModel,
    val position: Int,
    val userId: String
) : FlowCollector<Response<SendGiftResponse>> {
    override suspend fun emit(value: Response<SendGiftResponse>) {
        // This runs before the body check, so a heart is recorded even when the response carries
        // no body.
        if (gift.isHeart()) viewModel.freeHeartManager.sendHeart()
        value.body()?.let {
            viewModel._intimacyValue.emit(it.intimacy_value)
            // position is the receiver's id and userId the receiver's name.
            viewModel._giftActionResult.value = GiftActionResult(
                profileId = position,
                profileName = userId,
                gift = gift,
                totalIntimacyValue = it.intimacy_value,
                totalPopularityPoints = it.receiver_info.popularity_points,
                friendGiftShowcase = it.receiver_info
            )
            // This is logged only when a body was present.
            Log.i("SendGiftViewModel", "send gift successfully!")
        }
    }
}
