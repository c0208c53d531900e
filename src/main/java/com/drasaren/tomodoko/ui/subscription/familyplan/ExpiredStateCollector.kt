/*
 * Passes each expired flag from the sheet's view model to a new ExpiredMessageUpdater;
 * collectLatest drops an unfinished update when a newer value arrives.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding
import kotlinx.coroutines.flow.collectLatest

class ExpiredStateCollector(
    private val binding: BottomSheetFamilyPlanBinding,
    private val sheet: FamilyPlanBottomSheet
) {
    suspend fun collect() {
        sheet.viewModel.isExpired.collectLatest(ExpiredMessageUpdater(binding, sheet)::update)
    }
}
