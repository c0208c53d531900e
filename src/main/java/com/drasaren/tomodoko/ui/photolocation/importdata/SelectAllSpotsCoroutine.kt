/*
 * Sets every already-known spot of one country to isSelected in a copied selection map and emits
 * it; a country with no entry gets an empty map.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

internal class SelectAllSpotsCoroutine(
    private val viewModel: FootprintImportViewModel,
    private val countryCode: String,
    private val isSelected: Boolean,
) {
    internal suspend operator fun invoke() {
        val updatedSelected = viewModel.selected.value.toMutableMap()

        val spotSelectedMap = updatedSelected[countryCode]?.toMutableMap() ?: mutableMapOf()
        spotSelectedMap.forEach {
            spotSelectedMap[it.key] = isSelected
        }

        updatedSelected[countryCode] = spotSelectedMap
        viewModel.selected.emit(updatedSelected)
    }
}
