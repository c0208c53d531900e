package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.data.user.UserLocationsResult
import kotlinx.coroutines.flow.onCompletion

// Deletes the given place and publishes the outcome to the view model.
internal suspend fun FootprintViewModel.loadUserPlaces(place: UserLocationsResult) {
    // onCompletion hides the loading indicator after success, failure or cancellation.
    requestFow(
        true,
        { deletePlacesCoroutine(this, place) },
        FailureHandler(0, this),
    ).onCompletion { showLoading(false) }
        .collect(ResponseCollector(0, this@loadUserPlaces))
}
