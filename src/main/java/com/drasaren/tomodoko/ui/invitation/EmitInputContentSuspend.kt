/*
 * Suspends to emit the captured text into the view model's _inputContent flow.
 */
package com.drasaren.tomodoko.ui.invitation

internal class EmitInputContentSuspend(
    private val viewModel: InvitationViewModel,
    private val content: String
) {
    suspend fun run() {
        viewModel._inputContent.emit(content)
    }
}
