package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

internal suspend fun prizeOverviewLoader(viewModel: PopsRankingPageViewModel) {
    // Errors are not auto-handled here; failures go to overviewLogger, which only logs them.
    viewModel.requestFow(
        autoHandleError = false,
        request = { viewModel.popsRepository.getPrizesThisWeek() },
        onFailure = PopsErrorLogger.overviewLogger
    )
        .collect {
            viewModel._prizeEntity.postValue(it)
        }
}
