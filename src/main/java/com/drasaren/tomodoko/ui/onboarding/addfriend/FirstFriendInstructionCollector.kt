package com.drasaren.tomodoko.ui.onboarding.addfriend

/**
 * Runs a request through the view model and collects the resulting flow.
 *
 * @param viewModel a [AddFirstFriendInstructionViewModel] that will invoke the request
 */
class FirstFriendInstructionCollector(
    private val viewModel: AddFirstFriendInstructionViewModel
) {
    /**
     * Suspends until the request flow completes; every emitted value and both callbacks are
     * discarded.
     */
    suspend fun collectFriendList() {
        viewModel
            .requestFow(
                false,
                { },
                { }
            ).collect { }
    }
}
