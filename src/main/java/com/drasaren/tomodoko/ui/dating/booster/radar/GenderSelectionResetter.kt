/*
 * Restores the gender filter to the full set of codes, emitting it to the view model's flow before
 * applying it to the filter manager.
 */
package com.drasaren.tomodoko.ui.dating.booster.radar

class GenderSelectionResetter(
    private val model: BoosterRadarFilterViewModel
) {
    suspend fun reset() {
        val newGenders = setOf(1, 2, 3, 9)
        model._selectedGender.emit(newGenders)
        model.filterManager.applyGenderFilter(newGenders.toList())
    }
}
