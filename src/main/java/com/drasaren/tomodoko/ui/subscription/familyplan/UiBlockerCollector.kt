/*
 * Mirrors the view model's isUiBlocked flag onto the uiBlocker view through
 * UiBlockerVisibilityUpdater, handling only the newest value when updates overlap.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding
import kotlinx.coroutines.flow.collectLatest

class UiBlockerCollector(
    private val binding: BottomSheetFamilyPlanBinding,
    private val sheet: FamilyPlanBottomSheet
) {
    suspend fun collect() {
        sheet.viewModel.isUiBlocked.collectLatest(UiBlockerVisibilityUpdater(binding)::update)
    }
}
