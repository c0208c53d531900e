/*
 * Toggles the selection: tapping the selected icon emits null, and any other icon emits its type.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

internal suspend fun IconSelectionEmitter(model: SelectPlaceIconUiModel, viewModel: SelectPlaceIconViewModel) {
    if (model.isSelected) {
        viewModel._selectedIcon.emit(null)
    } else {
        viewModel._selectedIcon.emit(model.icon.type)
    }
}
