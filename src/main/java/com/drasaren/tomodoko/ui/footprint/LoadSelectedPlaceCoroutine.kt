/*
 * Loads the selected place by id through requestFow without a loading indicator, pairing
 * FailureHandler and ResponseCollector under tag 2.
 */
package com.drasaren.tomodoko.ui.footprint

suspend fun loadSelectedPlace(
    viewModel: FootprintViewModel,
    placeId: String
) {
    viewModel.requestFow(
        showLoading = false,
        request = {
            viewModel.userRepository.getSelectedPlace(id = placeId)
        },
        onError = FailureHandler(2, viewModel)
    ).collect(ResponseCollector(2, viewModel))
}
