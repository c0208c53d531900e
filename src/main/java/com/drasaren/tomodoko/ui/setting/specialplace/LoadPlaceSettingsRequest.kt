/*
 * Fetches the place settings without a loading indicator. Operation code 1 goes to both the error
 * handler and the response collector, so each takes its matching branch.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

class LoadPlaceSettingsRequest(
    private val viewModel: SpecialPlacesViewModel
) {

    suspend fun execute() {
        viewModel.requestFow(
            showLoading = false,
            request = { viewModel.userRepository.getPlaceSettings() },
            onError = PlaceApiErrorHandler(
                viewModel,
                1
            )::handleError,
        ).collect(
            SpecialPlacesResponseCollector(
                viewModel,
                1
            )
        )
    }
}
