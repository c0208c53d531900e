/*
 * Publishes one chosen autocomplete place to the view model's selected-place stream when execute
 * runs.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.data.user.PlaceAutocompleteDetail

internal class EmitSelectedPlaceCoroutine(
    private val viewModel: EditStayViewModel,
    private val place: PlaceAutocompleteDetail,
) {
    suspend fun execute() {
        viewModel._selectedSearchPlace.emit(place)
    }
}
