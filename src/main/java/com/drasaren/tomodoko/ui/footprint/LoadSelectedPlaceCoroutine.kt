package com.drasaren.tomodoko.ui.footprint

suspend fun loadSelectedPlace(
    viewModel: FootprintViewModel,
    placeId: String
) {
    // Loads without a loading indicator; the failure handler and the collector both receive 2.
    viewModel.requestFow(
        showLoading = false,
        coroutineBlock = {
            viewModel.userRepository.getSelectedPlace(placeId = placeId)
        },
        onFailure = FootprintFailureHandler(viewModel, 2)
    ).collect(FootprintResultCollector(viewModel, 2))
}
