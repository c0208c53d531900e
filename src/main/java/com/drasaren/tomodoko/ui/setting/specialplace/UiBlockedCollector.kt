/*
 * Mirrors the view model's blocked state onto the sheet's blocker overlay while the calling
 * coroutine runs.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects `viewModel.isUiBlocked` and applies each value with [UiBlockerVisibility].
 */
class UiBlockedCollector(
    private val binding: com.drasaren.tomodoko.databinding.BottomSheetSpecialPlacesBinding,
    private val self: com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet,
) {
    suspend fun run() {
        // A fresh UiBlockerVisibility is built per value; it holds only the binding.
        self.viewModel.isUiBlocked.collectLatest { UiBlockerVisibility(binding).invoke(it) }
    }
}
