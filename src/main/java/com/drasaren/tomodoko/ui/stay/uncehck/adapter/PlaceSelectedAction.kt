/*
 * Click callback for one place row: hands that row's autocomplete result to the adapter's
 * onSelected callback.
 */
package com.drasaren.tomodoko.ui.stay.uncehck.adapter

import com.drasaren.tomodoko.ui.stay.uncehck.PlaceAutocompleteUiModel

class PlaceSelectedAction(
    val staySearchAdapter: StaySearchAdapter,
    val placeUiModel: PlaceAutocompleteUiModel
) : () -> Unit {
    override fun invoke() {
        staySearchAdapter.onSelected.invoke(placeUiModel.result)
    }
}
