/*
 * Same toggle for status icons: a selected icon emits null to deselect, an unselected one emits
 * its statusIcon.
 */
package com.drasaren.tomodoko.ui.profile.status

internal suspend fun emitSelectedStatusIconCoroutine(
    selectorModel: StatusIconSelectorUiModel,
    viewModel: StatusDurationViewModel
) {
    if (selectorModel.isSelected) {
        viewModel._selectedStatusIcon.emit(null)
    } else {
        viewModel._selectedStatusIcon.emit(selectorModel.statusIcon)
    }
}
