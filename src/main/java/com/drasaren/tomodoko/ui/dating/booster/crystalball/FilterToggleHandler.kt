package com.drasaren.tomodoko.ui.dating.booster.crystalball

import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.enums.AstrologicalSign
import kotlinx.coroutines.launch

/** Handles a checkbox toggle on a single option. Unchecking the last selected option is ignored.
 *  - kind 0: option is an AstrologicalSign; mutates `_selectedSigns` and reapplies the
 *    AstroSign filter through filterManager.
 *  - other kinds: option is an MBTI string; mutates `_selectedMBTI` and reapplies the MBTI
 *    filter through filterManager. */
class FilterToggleHandler(
    val viewModel: BoosterCrystalBallFilterViewModel,
    val kind: Int,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(value: Any?, checked: Any?) {
        when (kind) {
            0 -> {
                // These casts throw ClassCastException if a caller passes the wrong types for this
                // kind.
                val childSign = value as AstrologicalSign
                val isChecked = checked as Boolean
                val newSigns = viewModel._selectedSigns.value.toMutableSet()
                viewModel.viewModelScope.launch {
                    // Keeps at least one option selected. With {"ARIES"}, unchecking returns
                    // without emitting or reapplying. Only the size is checked, not whether the
                    // option is in the set.
                    if (newSigns.size == 1 && !isChecked) return@launch
                    if (isChecked) {
                        newSigns.add(childSign.name)
                    } else {
                        newSigns.remove(childSign.name)
                    }
                    viewModel._selectedSigns.emit(newSigns)
                    viewModel.filterManager.applyAstroSignFilter(newSigns.toList())
                }
            }
            else -> {
                val childTrait = value as String
                val isChecked = checked as Boolean
                val newMbti = viewModel._selectedMBTI.value.toMutableSet()
                viewModel.viewModelScope.launch {
                    // Same guard for MBTI: one selected trait can never be unchecked.
                    if (newMbti.size == 1 && !isChecked) return@launch
                    if (isChecked) {
                        newMbti.add(childTrait)
                    } else {
                        newMbti.remove(childTrait)
                    }
                    viewModel._selectedMBTI.emit(newMbti)
                    viewModel.filterManager.applyMBTIFilter(newMbti.toList())
                }
            }
        }
    }

}
