/*
 * Collects the view model's request flow, built around a SpecialPlacesFetcher call, into a
 * ResponseCollector created with code 0, suspending until that flow completes.
 */
package com.drasaren.tomodoko.ui.profile.status

suspend fun StatusDurationLoader(viewModel: StatusDurationViewModel) {
    viewModel.requestFow(
        false,
        { SpecialPlacesFetcher(viewModel)() },
        FetchErrorLogger,
    ).collect(ResponseCollector(viewModel, 0))
}
