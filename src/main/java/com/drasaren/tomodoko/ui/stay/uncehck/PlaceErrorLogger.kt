/*
 * Logs a place failure at debug level and can be passed wherever an (Int?, String) callback is
 * expected.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import android.util.Log

internal enum class PlaceErrorLogger(private val kind: Int) : (Int?, String) -> Unit {
    placeAutocompleteError(0),
    setStayViewedError(1);

    override fun invoke(code: Int?, errorMessage: String) {
        // Kind 0 logs the autocomplete message; every other kind logs the stay-viewed one.
        when (kind) {
            0 -> Log.d("EditStayViewModel", "getPlaceAutocomplete failed $errorMessage")
            else -> Log.d("EditStayViewModel", "setStayViewed failed $errorMessage")
        }
    }
}
