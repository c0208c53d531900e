/*
 * Suspends to emit the captured focus flag into _isInputFieldOnFocus.
 */
package com.drasaren.tomodoko.ui.invitation

internal class EmitInputFocusSuspend(
    private val viewModel: InvitationViewModel,
    private val focused: Boolean
) {
    suspend fun run() {
        viewModel._isInputFieldOnFocus.emit(focused)
    }
}
