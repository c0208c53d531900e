/*
 * Mirrors the view model's block flag onto the sheet: while it is true, the uiBlocker overlay is
 * visible and dragging the bottom sheet is disabled.
 */
package com.drasaren.tomodoko.ui.dating.profile

import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding
import kotlinx.coroutines.flow.collectLatest

class ShouldBlockUiObserver(
    private val binding: BottomSheetDatingProfileBinding,
    private val sheet: DatingProfileBottomSheet,
) {
    suspend fun observe() {
        sheet.viewModel.shouldBlockUIs.collectLatest { isBlock ->
            binding.uiBlocker.isVisible = isBlock
            // If behavior is null, only the overlay's visibility changes.
            sheet.behavior?.isDraggable = !isBlock
        }
    }
}
