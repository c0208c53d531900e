/*
 * Launches a coroutine in the view model's scope that sets one spot's selection for a country on
 * copies of the outer and country maps, then emits the copy.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SelectDispatchLambda(
    private val viewModel: FootprintImportViewModel,
) : (String, String, Boolean) -> Unit {

    override fun invoke(countryCode: String, spotName: String, isSelected: Boolean) {
        viewModel.viewModelScope.launch {
            val updatedSelected = viewModel.selected.value.toMutableMap()

            // An unknown country starts with only this spot.
            updatedSelected[countryCode] = updatedSelected[countryCode]?.toMutableMap()?.apply {
                this[spotName] = isSelected
            } ?: mutableMapOf(spotName to isSelected)

            viewModel.selected.emit(updatedSelected)
        }
    }
}
