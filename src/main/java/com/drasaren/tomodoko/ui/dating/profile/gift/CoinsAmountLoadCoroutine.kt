/*
 * Suspending task that sends the coins-amount request through the view model's requestFow and
 * collects the results with CoinsAmountCollector.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

class CoinsAmountLoadCoroutine(
    private val model: SendGiftViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.requestFow(false, CoinsAmountLoader(model)::load, CoinsAmountErrorHandler)
            .collect(CoinsAmountCollector)
    }
}
