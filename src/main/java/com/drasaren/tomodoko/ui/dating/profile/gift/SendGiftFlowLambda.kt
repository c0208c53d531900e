/*
 * Sends one gift: it asks the view model for a request flow with an error handler. It hides
 * loading when the flow completes normally, fails or is cancelled, and hands each response to
 * GiftResponseCollector.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.ErrorHandlerLambda
import com.drasaren.tomodoko.data.Gift

import kotlinx.coroutines.flow.onCompletion

suspend fun sendGiftFlow(
    viewModel: SendGiftViewModel,
    position: Int,
    gift: Gift,
    userId: String
) {
    viewModel.requestFow(true, SendGiftRequest(viewModel, position, gift)::invoke, ErrorHandlerLambda(6, gift, viewModel))
        .onCompletion {
            viewModel.showLoading(false)
        }.collect(GiftResponseCollector(gift, viewModel, position, userId))
}
