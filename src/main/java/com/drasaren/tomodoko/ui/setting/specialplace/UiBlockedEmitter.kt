/*
 * Pushes a fixed UI-blocked flag into the view model's blocked-state stream.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

class UiBlockedEmitter(
    private val viewModel: SpecialPlacesViewModel,
    private val uiBlocked: Boolean
) {

    suspend fun emit() {
        viewModel._isUiBlocked.emit(uiBlocked)
    }
}
