/*
 * Forwards a chosen place autocomplete detail to the search fragment's onLocationSelected, so it
 * can act as a callback.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.data.user.PlaceAutocompleteDetail

class StaySearchLocationRef(private val fragment: StaySearchFragment) : (PlaceAutocompleteDetail) -> Unit {
    override fun invoke(detail: PlaceAutocompleteDetail) {
        fragment.onLocationSelected(detail)
    }
}
