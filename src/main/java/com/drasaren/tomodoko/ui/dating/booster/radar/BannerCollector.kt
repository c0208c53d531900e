/*
 * Handles two-argument callbacks from the filter controls and writes the result into the view
 * model. With arity 0 it adds or removes one gender code from the selected set; with any other
 * arity it stores a new age range. Each branch emits to the view model's flow, then applies the
 * change to the filter manager inside viewModelScope.
 */
package com.drasaren.tomodoko.ui.dating.booster.radar

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class BannerCollector(
    private val model: BoosterRadarFilterViewModel,
    private val arity: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        // 0 toggles a gender option; any other value updates the age range
        when (arity) {
            0 -> {
                val gender = (first as Number).toInt()
                val isChecked = second as Boolean
                // The set is copied at call time, so edits never touch the set the flow already
                // holds. Unchecking the only gender in {2} emits nothing.
                val oldGenders = model._selectedGender.value.toMutableSet()
                model.viewModelScope.launch {
                    // Keep at least one gender selected
                    if (oldGenders.size == 1 && !isChecked) {
                        return@launch
                    }
                    if (isChecked) {
                        oldGenders.add(gender)
                    } else {
                        oldGenders.remove(gender)
                    }
                    model._selectedGender.emit(oldGenders)
                    model.filterManager.applyGenderFilter(oldGenders.toList())
                }
            }
            else -> {
                val minAge = (first as Number).toInt()
                val maxAge = (second as Number).toInt()
                model.viewModelScope.launch {
                    model._ageRange.emit(AgeFilterRange(minAge, maxAge))
                    model.filterManager.applyAgeRange(minAge, maxAge)
                }
            }
        }
    }
}
