/*
 * Runs the SMS verification request through the view model's request flow and collects every
 * response it emits.
 */
package com.drasaren.tomodoko.ui.contacts

import com.drasaren.tomodoko.data.repo.ResponseCollector
import com.drasaren.tomodoko.ui.chat.createroom.ShowLoadingLambda
import app.callbacks.CallbackDispatcher
import kotlinx.coroutines.flow.onCompletion

class RequestSmsVerifyFlowLambda(
    private val viewModel: PhoneNumberViewModel,
    private val phoneNumber: String,
) {

    /**
     * onCompletion runs the loading callback however the flow ends, including on error, and
     * collect suspends until then.
     */
    suspend operator fun invoke() = viewModel.requestFow(
        true, RequestSmsVerifyLambda(viewModel, phoneNumber)::invoke, CallbackDispatcher(viewModel, 8),
    ).onCompletion(ShowLoadingLambda(3, viewModel, null)).collect(ResponseCollector(4, phoneNumber, viewModel))
}
