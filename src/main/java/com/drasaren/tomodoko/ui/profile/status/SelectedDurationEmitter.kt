/*
 * Emits null into the view model's _selectedDuration flow; emit suspends the caller.
 */
package com.drasaren.tomodoko.ui.profile.status

class SelectedDurationEmitter(private val viewModel: StatusDurationViewModel) {
    suspend fun emit() {
        viewModel._selectedDuration.emit(null)
    }
}
