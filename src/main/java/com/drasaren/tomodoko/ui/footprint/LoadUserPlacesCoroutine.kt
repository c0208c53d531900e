/*
 * Loads user places inside a map area without a loading indicator, logging failures and collecting
 * results with ResponseCollector tag 3.
 */
package com.drasaren.tomodoko.ui.footprint

import com.google.android.gms.maps.model.LatLngBounds

suspend fun loadUserPlaces(viewModel: FootprintViewModel, latLngBounds: LatLngBounds) {
    viewModel.requestFow(
        showLoading = false,
        request = {
            viewModel.userRepository.getUserPlaces(
                latLngBounds.southwest.longitude,
                latLngBounds.northeast.longitude,
                latLngBounds.southwest.latitude,
                latLngBounds.northeast.latitude
            )
        },
        onError = FailureLogger.userPlacesFailure
    ).collect(ResponseCollector(3, viewModel))
}
