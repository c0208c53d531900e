package com.drasaren.tomodoko.ui.footprint

suspend fun loadSpecialPlaces(viewModel: FootprintViewModel) {
    // The static handler and collector take no viewModel, unlike the other loaders.
    viewModel.requestFow(
        showLoading = false,
        coroutineBlock = {
            viewModel.userRepository.getSpecialPlaces()
        },
        onFailure = FootprintStaticFailureHandler.SPECIAL_PLACES
    ).collect(FootprintStaticCollector.SPECIAL_PLACES)
}
