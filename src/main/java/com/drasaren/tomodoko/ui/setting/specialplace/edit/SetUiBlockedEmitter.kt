/*
 * Emits the stored flag into the view model's _isUiBlocked flow when invoked.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

class SetUiBlockedEmitter(
    private val model: SpecialPlaceEditViewModel,
    private val uiBlocked: Boolean
) {
    suspend operator fun invoke() {
        model._isUiBlocked.emit(uiBlocked)
    }
}
