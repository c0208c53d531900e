/*
 * Pushes one fixed booster type into the view model's selected-booster flow.
 */
package com.drasaren.tomodoko.ui.dating.booster

class SelectedBoosterEmitter(private val viewModel: BoosterViewModel, private val type: BoosterType) {

    suspend fun emit() {
        viewModel._selectedBooster.emit(type)
    }
}
