/*
 * Shows or hides the options button for every opt-out flag from the view model, via
 * OptionsButtonVisibilityUpdater; collectLatest keeps only the newest value.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding
import kotlinx.coroutines.flow.collectLatest

class OptOutStateCollector(
    private val binding: BottomSheetFamilyPlanBinding,
    private val sheet: FamilyPlanBottomSheet
) {
    suspend fun collect() {
        sheet.viewModel.isOptOutEnabled.collectLatest(OptionsButtonVisibilityUpdater(binding)::update)
    }
}
