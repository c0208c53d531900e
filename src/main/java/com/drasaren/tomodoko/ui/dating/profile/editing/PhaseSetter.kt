/*
 * Moves to the phase via toPhase only when it differs from the current value.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

class PhaseSetter(
    private val viewModel: DatingProfileEditingViewModel,
    private val phase: DatingProfileEditingPhase
) {
    fun setPhase() {
        if (viewModel._currentPhase.value != phase) {
            viewModel.toPhase(phase)
        }
    }
}
