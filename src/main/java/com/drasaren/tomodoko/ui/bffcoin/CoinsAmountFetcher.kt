package com.drasaren.tomodoko.ui.bffcoin

import retrofit2.Response

/**
 * Handed to requestFow as its request; it reads the coin amount through the model's
 * userRepository.
 */
class CoinsAmountFetcher(private val model: BffCoinPurchaseViewModel) : suspend () -> Response<CoinResponse> {
    override suspend fun invoke(): Response<CoinResponse> = model.userRepository.getCoinsAmount()
}
