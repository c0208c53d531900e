/*
 * Fetches special places with no loading indicator, logging failures and passing results to the
 * shared special-places collector instance.
 */
package com.drasaren.tomodoko.ui.footprint

suspend fun loadSpecialPlaces(viewModel: FootprintViewModel) {
    viewModel.requestFow(
        showLoading = false,
        request = {
            viewModel.userRepository.getSpecialPlaces()
        },
        onError = FailureLogger.specialPlacesFailure
    ).collect(FootprintSuccessCollector.specialPlacesInstance)
}
