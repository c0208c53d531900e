/*
 * Emits the phase to observers, then stores it in saved state under "currentEditingPhase" so it
 * survives process recreation.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

class PhasePersister(
    private val viewModel: DatingProfileEditingViewModel,
    private val phase: DatingProfileEditingPhase
) {
    suspend fun persist() {
        viewModel._currentPhase.emit(phase)
        viewModel.savedStateHandle.set("currentEditingPhase", phase)
    }
}
