package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.onCompletion

private class PlaceLookupAction(
    private val viewModel: SpecialPlaceEditViewModel,
    private val query: String,
    private val location: LatLng,
    private val address: String,
) {
    suspend fun lookup() {
        // onCompletion runs whether the request succeeds or fails, so the completion handler sees
        // both paths; errors also reach the error callback with an alert.
        viewModel.requestFow(
            showAlert = true,
            request = SetNightPlaceAsHomeLambda(
                viewModel,
                query,
                location,
                address,
                null,
            ),
            onErrorCallback = SpecialPlaceEditErrorCallback(
                viewModel,
                4,
            ),
        ).onCompletion(
            LoadingCompletionHandler(viewModel, null, 3),
        ).collect(
            ResponseFlowCollector(
                viewModel = viewModel,
                location = location,
            ),
        )
    }
}
