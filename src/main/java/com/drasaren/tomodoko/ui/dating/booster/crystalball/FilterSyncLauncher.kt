package com.drasaren.tomodoko.ui.dating.booster.crystalball

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Selects every option of a filter and applies the result through the filter manager.
 *  - branch 0: MBTI `selectedMBTI` ← `mbtiList.toSet()`, sync filterManager.
 *  - other branches: AstroSign `selectedSigns` ← `astroSignList.map { it.name }.toSet()`,
 *    sync filterManager. */
class FilterSyncLauncher(
    val viewModel: BoosterCrystalBallFilterViewModel,
    val branch: Int,
) : () -> Unit {

    /**
     * Both branches emit to the selection state before applying the filter, so observers see the
     * full selection first.
     */
    override fun invoke() {
        when (branch) {
            0 -> viewModel.viewModelScope.launch {
                // The set drops duplicates, but the filter manager still receives the full list.
                val newMbti = viewModel.mbtiList.toSet()
                viewModel._selectedMBTI.emit(newMbti)
                viewModel.filterManager.applyMBTIFilter(viewModel.mbtiList)
            }
            else -> viewModel.viewModelScope.launch {
                // Signs are stored by name, so this set matches the strings the toggle handler
                // adds and removes.
                val newSigns = viewModel.astroSignList.map { it.name }.toSet()
                viewModel._selectedSigns.emit(newSigns)
                viewModel.filterManager.applyAstroSignFilter(viewModel.astroSignList.map { it.name })
            }
        }
    }

}
