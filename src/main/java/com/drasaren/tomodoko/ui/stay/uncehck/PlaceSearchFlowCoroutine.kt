/*
 * Runs a place autocomplete search. It clears the selected place, then requests results through
 * the view model's request flow and publishes the results list from each response.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import android.util.Log

internal class PlaceSearchFlowCoroutine(
    private val viewModel: EditStayViewModel,
    private val query: String,
    private val sessionToken: String,
    private val limit: Int?,
    private val language: String?,
) {
    suspend fun execute() {
        viewModel._selectedSearchPlace.emit(null)
        // Failures are handed to the autocomplete error logger.
        viewModel.requestFow(
            false,
            { viewModel.userRepository.getPlaceAutocomplete(query, sessionToken, limit, language) },
            PlaceErrorLogger.placeAutocompleteError,
        ).collect { response ->
            Log.d("EditStayViewModel", "getPlaceAutocomplete success")
            // A response without a body emits null, not an empty list.
            viewModel._placeAutocompleteResultList.emit(response.body()?.results)
        }
    }
}
