/*
 * Emits the view model's default position as a move-to-position event.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

internal suspend fun EmitDefaultPosition(
    model: SpecialPlaceEditViewModel
) {
    model._moveToPositionEvent.emit(model.getDefaultPosition())
}
