/*
 * Launches one viewModelScope coroutine per call to emit a listener value into a view model flow.
 */
package com.drasaren.tomodoko.ui.invitation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class InputEventForwarder(
    private val kind: Int,
    private val viewModel: InvitationViewModel
) : (Any?) -> Unit {
    override operator fun invoke(value: Any?) {
        // kind 0 casts the value to Boolean for focus, and any other kind casts it to String for
        // content.
        when (kind) {
            0 -> viewModel.viewModelScope.launch {
                EmitInputFocusSuspend(viewModel, value as Boolean).run()
            }

            else -> viewModel.viewModelScope.launch {
                EmitInputContentSuspend(viewModel, value as String).run()
            }
        }
    }
}
