package com.drasaren.tomodoko.ui.bffcoin

import kotlinx.coroutines.CoroutineScope

class CoinsLoader(private val model: BffCoinPurchaseViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the flow completes, and each emission goes to the shared
        // CoinAmountCollector.INSTANCE.
        model.requestFow(false, CoinsAmountFetcher(model), CoinsFailureLogger).collect(CoinAmountCollector.INSTANCE)
    }
}
