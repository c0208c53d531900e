/*
 * Runs the request built by setNightPlaceAsHomeLambda through the view model's requestFow with
 * loading shown, and hands each emitted response to ResponseFlowCollector for the given location.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.onCompletion

internal class PlaceLookupAction(
    private val viewModel: SpecialPlaceEditViewModel,
    private val query: String?,
    private val location: LatLng,
    private val address: String,
) {
    suspend fun lookup() {
        viewModel.requestFow(
            showLoading = true,
            request = { setNightPlaceAsHomeLambda(viewModel, location, query, address) },
            onError = SpecialPlaceEditErrorCallback(
                viewModel,
                4,
            ),
        ).onCompletion {
            // onCompletion runs whether the flow ends normally, with an error or by cancellation,
            // so loading is hidden in each case.
            viewModel.showLoading(false)
        }.collect(
            ResponseFlowCollector(
                viewModel = viewModel,
                location = location,
            ),
        )
    }
}
