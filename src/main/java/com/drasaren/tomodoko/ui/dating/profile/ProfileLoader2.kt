/*
 * Sends a free heart for the given index through the view model's request flow, using error
 * handler kind 1 and collecting responses with SendGiftResponseCollector.
 */
package com.drasaren.tomodoko.ui.dating.profile

class ProfileLoader2(
    private val viewModel: DatingProfileViewModel,
    private val index: Int,
) {
    suspend fun load() {
        val isBlocked = false
        viewModel.requestFow(
            isBlocked,
            { sendFreeHeartLambda(viewModel, index) },
            DatingProfileErrorHandler(1, viewModel)
        ).collect(SendGiftResponseCollector(viewModel))
    }
}
