/*
 * Toggles the duration choice: tapping an already selected option emits null to clear it,
 * otherwise its duration.
 */
package com.drasaren.tomodoko.ui.profile.status

internal suspend fun emitSelectedDurationCoroutine(
    selectorModel: StatusDurationSelectorUiModel,
    viewModel: StatusDurationViewModel
) {
    if (selectorModel.isSelected) {
        viewModel._selectedDuration.emit(null)
    } else {
        viewModel._selectedDuration.emit(selectorModel.duration)
    }
}
