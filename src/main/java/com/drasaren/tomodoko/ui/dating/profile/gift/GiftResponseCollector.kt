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
        // The free heart is used for every emitted response, even one whose body is null.
        if (gift.isHeart()) viewModel.freeHeartManager.sendHeart()
        // A null body (unsuccessful response) publishes no intimacy value or result.
        value.body()?.let {
            viewModel._intimacyValue.emit(it.intimacy_value)
            viewModel._giftActionResult.value = GiftActionResult(
                position = position,
                userId= userId,
                gift = gift,
                intimacyValue = it.intimacy_value,
                intimacyCount = 0,
                receiverInfo = it.receiver_info
            )
            Log.i("SendGiftViewModel", "send gift successfully!")
        }
    }
}
