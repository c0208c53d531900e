package com.drasaren.tomodoko.ui.footprint

/**
 * Offset and limit are forwarded as given, null included; no loading indicator is shown.
 */
suspend fun loadRankList(
    viewModel: FootprintViewModel,
    placeId: String,
    rankOffset: Int?,
    rankLimit: Int?
) {
    viewModel.requestFow(
        showLoading = false,
        coroutineBlock = {
            viewModel.userRepository.getRankList(
                placeId = placeId,
                offset = rankOffset,
                limit = rankLimit
            )
        },
        onFailure = FootprintFailureHandler(viewModel, 1)
    ).collect(FootprintResultCollector(viewModel, 1))
}
