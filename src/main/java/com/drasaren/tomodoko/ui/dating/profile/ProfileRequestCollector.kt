package com.drasaren.tomodoko.ui.dating.profile

import kotlinx.coroutines.flow.collect

class ProfileRequestCollector(
    private val viewModel: DatingProfileViewModel
) {

    // Requests the coin amount as a flow and hands each value to the collector.
    suspend fun collect() {
        // The second lambda ignores both arguments and always yields null.
        viewModel.requestFow(
            false,
            { CoinsAmountFetcher(viewModel).fetch() },
            ::logCoinsAmountFailure
        ).collect()
    }
}
