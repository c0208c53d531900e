/*
 * Clears the view model's place autocomplete results by emitting an empty list.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

internal class ClearPlaceResultsCoroutine(private val viewModel: EditStayViewModel) {
    suspend fun execute() {
        viewModel._placeAutocompleteResultList.emit(emptyList())
    }
}
