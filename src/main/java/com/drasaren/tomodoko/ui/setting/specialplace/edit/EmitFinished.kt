/*
 * Emits true on the view model's finished flow; private to this file.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

private suspend fun emitFinished(viewModel: SpecialPlaceEditViewModel) {
    viewModel._finished.emit(true)
}
