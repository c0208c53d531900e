/*
 * Emits the fixed dragging flag given at construction into the edit view model's dragging flow.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

class DraggingStateEmitter(
    private val viewModel: SpecialPlaceEditViewModel,
    private val dragging: Boolean,
) {
    suspend fun emitDragging() {
        viewModel._isDragging.emit(dragging)
    }
}
