/*
 * Emits the close event on the view model's set-place instruction flow.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

internal suspend fun emitCloseInstruction(viewModel: SpecialPlaceEditViewModel) {
    viewModel._setPlaceInstructionEvent.emit(SetPlaceInstructionEvent.OnClose)
}
