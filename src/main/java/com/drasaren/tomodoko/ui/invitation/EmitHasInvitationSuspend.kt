/*
 * Suspends to emit true into the view model's _hasInvitation flow.
 */
package com.drasaren.tomodoko.ui.invitation

internal class EmitHasInvitationSuspend(private val viewModel: InvitationViewModel) {
    suspend fun run() {
        viewModel._hasInvitation.emit(true)
    }
}
