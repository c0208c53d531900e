/*
 * Fetches this week's prizes without showing a loading indicator and stores the response body on
 * the view model. Failures are only logged.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

internal suspend fun prizeOverviewLoader(viewModel: PopsRankingPageViewModel) {
    viewModel.requestFow(
        showLoading = false,
        request = { viewModel.popsRepository.getPrizesThisWeek() },
        onError = PopsErrorLogger.overviewLogger
    )
        .collect {
            viewModel.prizesThisWeek = it.body()
        }
}
