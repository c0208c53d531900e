/*
 * Loads the coin amount through requestFow, sending failures to the coin-amount logger and results
 * to the page collector.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

internal class GiftHistoryLoader(
    private val model: GiftHistoryPageViewModel,
) {
    suspend operator fun invoke() = model.requestFow(
        false,
        FetchCoinsAmount(model)::invoke,
        CoinsErrorLogger.COINS_AMOUNT_FAILURE
    ).collect(GiftHistoryLogCollector.pageInstance)
}
