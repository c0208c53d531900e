/*
 * Wraps the view model's repository call for the coin amount as a suspending function that returns
 * the raw Retrofit response.
 */
package com.drasaren.tomodoko.ui.bffcoin

import com.drasaren.tomodoko.data.dating.GetCoinsAmountResponse
import retrofit2.Response

class CoinsAmountFetcher(private val model: BffCoinPurchaseViewModel) : suspend () -> Response<GetCoinsAmountResponse> {
    override suspend fun invoke(): Response<GetCoinsAmountResponse> = model.userRepository.getCoinsAmount()
}
