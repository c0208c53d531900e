/*
 * Fetches one page of a place's rank list through requestFow without a loading indicator, then
 * collects the response with ResponseCollector.
 */
package com.drasaren.tomodoko.ui.footprint

suspend fun loadRankList(
    viewModel: FootprintViewModel,
    placeId: String,
    rankOffset: Int?,
    rankLimit: Int?
) {
    // Both handlers share tag 1 and this view model; the limit and offset pass through unchanged
    // and may be null.
    viewModel.requestFow(
        showLoading = false,
        request = {
            viewModel.userRepository.getRankList(
                gisPlaceId = placeId,
                pageSize = rankLimit,
                offset = rankOffset
            )
        },
        onError = FailureHandler(1, viewModel)
    ).collect(ResponseCollector(1, viewModel))
}
