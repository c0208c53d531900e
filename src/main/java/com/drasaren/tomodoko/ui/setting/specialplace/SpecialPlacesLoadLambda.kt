package com.drasaren.tomodoko.ui.setting.specialplace

import kotlinx.coroutines.flow.onCompletion

// Updates the place settings and passes every response to the success handler.
internal suspend fun SpecialPlacesViewModel.loadSpecialPlaces(refresh: Boolean) = requestFow(
    showLoading = true,
    request = { UpdatePlaceSettings(this, refresh).execute() },
    onError = PlaceApiErrorHandler(this, 3)::handleError
).onCompletion {
    // onCompletion runs on normal end, error or cancellation alike.
    showLoading(false)
}.collect {
    ResponseCollector(0, this, refresh).emit(it)
}
