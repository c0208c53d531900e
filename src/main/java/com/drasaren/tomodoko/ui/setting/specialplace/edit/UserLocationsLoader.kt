/*
 * Runs DeletePlacesAction through requestFow with the kind-0 error callback and feeds the results
 * to the shared SpecialPlaceDeleteCollector.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.data.user.UserLocationsResult
import kotlinx.coroutines.flow.onCompletion

internal suspend fun SpecialPlaceEditViewModel.loadUserLocations(
    result: UserLocationsResult
) {
    requestFow(true, { DeletePlacesAction(this@loadUserLocations, result)() }, SpecialPlaceEditErrorCallback(this, 0))
        .onCompletion {
            // onCompletion also runs when the flow fails or is cancelled, so loading is hidden in
            // every case.
            showLoading(false)
        }
        .collect(SpecialPlaceDeleteCollector.instance)
}
