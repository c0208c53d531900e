/*
 * Collects the view model's selected count and passes each value to SelectedCountCollector;
 * collectLatest lets a newer count cancel an update still running.
 */
package com.drasaren.tomodoko.ui.ghostmode

import com.drasaren.tomodoko.databinding.BottomSheetGhostModeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SelectedCountObserver(private val binding: BottomSheetGhostModeBinding, private val sheet: GhostModeBottomSheet) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(lifecycleScope: CoroutineScope) {
        sheet.viewModel.selectedCountFlow.collectLatest(SelectedCountCollector(binding, sheet))
    }
}
