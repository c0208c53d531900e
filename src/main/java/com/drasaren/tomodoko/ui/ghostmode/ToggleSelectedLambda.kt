/*
 * Emits a copy of selected with userId added when select is true or removed otherwise; adding an
 * existing id or removing an absent one keeps the contents.
 */
package com.drasaren.tomodoko.ui.ghostmode

internal class ToggleSelectedLambda(private val viewModel: GhostModeViewModel, private val select: Boolean, private val userId: Int) {
    suspend operator fun invoke() {
        val selectedSet = viewModel.selected.value.toMutableSet()
        if (select) selectedSet.add(userId)
        else selectedSet.remove(userId)
        viewModel.selected.emit(selectedSet)
    }
}
