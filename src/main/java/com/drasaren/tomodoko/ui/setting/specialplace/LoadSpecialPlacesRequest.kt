/*
 * Fetches the special places without a loading indicator. The error handler and response collector
 * both get operation code 2, so their branches match this request.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

class LoadSpecialPlacesRequest(
    private val viewModel: SpecialPlacesViewModel
) {

    suspend fun execute() {
        viewModel.requestFow(
            showLoading = false,
            request = { viewModel.userRepository.getSpecialPlaces() },
            onError = PlaceApiErrorHandler(
                viewModel,
                2
            )::handleError
        ).collect(
            SpecialPlacesResponseCollector(
                viewModel,
                2
            )
        )
    }
}
