/*
 * Turns each accept-gift response into a GiftActionResult for the history view model, then reloads
 * the received-gift history so the list shows the accepted gift.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.data.dating.AcceptGiftResponse
import com.drasaren.tomodoko.data.dating.GiftTarget
import com.drasaren.tomodoko.ui.dating.profile.gift.GiftActionResult

import kotlinx.coroutines.flow.FlowCollector

import retrofit2.Response

internal class AcceptGiftResultCollector2(
    private val target: GiftTarget?,
    private val gift: Gift,
    private val viewModel: GiftHistoryViewModel
) : FlowCollector<Response<AcceptGiftResponse>> {

    override suspend fun emit(value: Response<AcceptGiftResponse>) = value.handleResponse()

    private suspend fun Response<AcceptGiftResponse>.handleResponse() {
        // A missing target gives id -1 and an empty name, and a missing body gives intimacy 0 and
        // popularity 0, so an error response still emits a result.
        GiftActionResult(
            target?.id ?: -1,
            target?.name ?: "",
            gift,
            body()?.intimacy_value ?: 0f,
            body()?.popularity_points ?: 0,
            null
        ).let { actionResult ->
            viewModel._acceptGiftResult.emit(actionResult)
        }
        viewModel.getReceivedGiftHistory()
    }
}
