package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the "Plan Offer" button visibility flow of [FamilyPlanBottomSheet]'s view model and
 * forwards each emission to [CheckPlanOfferVisibilityUpdater].
 */
class PlanOfferButtonCollector(
    private val bottomSheet: FamilyPlanBottomSheet,
    private val binding: BottomSheetFamilyPlanBinding,
) {
    /**
     * Suspends until the flow completes or the caller is cancelled. A newer visibility value
     * cancels any unfinished update.
     */
    suspend fun collect() {
        bottomSheet.viewModel.isPlanOfferButtonVisible.collectLatest(
            CheckPlanOfferVisibilityUpdater(binding)::update,
        )
    }
}
