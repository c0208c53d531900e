package com.drasaren.tomodoko.ui.setting.specialplace

import kotlinx.coroutines.flow.onCompletion

// Requests the place settings and passes every response to the success handler.
internal suspend inline fun SpecialPlacesViewModel.loadSpecialPlaces(refresh: Boolean) = requestFow(
    enableLoading = true,
    onRequest = { updatePlaceSettings(refresh) },
    onApiError = ::placeApiErrorHandler
).onCompletion {
    // onCompletion runs on normal end, error or cancellation alike.
    showLoading(true)
}.collect {
    placeResponseSuccessHandler(it, refresh)
}
