package com.drasaren.tomodoko.ui.dating.profile

class ProfileRequestCollector(
    private val viewModel: DatingProfileViewModel
) {

    // Requests the coin amount as a flow and hands each value to the collector.
    suspend fun collect() {
        // The second lambda ignores both arguments and always yields null.
        viewModel.requestFow(
            false,
            { CoinsAmountFetcher(viewModel).fetch() },
            { _, _ -> null }
        ).collect(DatingProfileCollector)
    }
}
