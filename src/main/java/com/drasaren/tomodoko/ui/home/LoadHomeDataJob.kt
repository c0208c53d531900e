/*
 * Requests received gift history without a loading indicator, logs failures, and passes each
 * emitted result to the gift-history logger.
 */
package com.drasaren.tomodoko.ui.home

class LoadHomeDataJob(
    private val viewModel: HomeViewModel,
) {
    suspend fun run() {
        viewModel.requestFow(
            withLoading = false,
            function = FetchGiftHistory(viewModel)::fetch,
            onFailure = ErrorLogLambda.receivedGiftHistoryFailure
        )
            .collect(HomeViewModelResultLogger.GIFT_HISTORY)
    }
}
