package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.ui.subscription.membership.adapter.BadgeSelectorAdapter
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the badge selector option flow (viewModel.selectorOptions) of
 * [FamilyPlanBottomSheet] and forwards each emission to [BadgeSelectorSubmitter].
 */
class BadgeSelectorOptionsCollector(
    private val bottomSheet: FamilyPlanBottomSheet,
    private val adapter: BadgeSelectorAdapter,
) {
    suspend fun collect() {
        // Suspends until the flow completes or the caller is cancelled. A newer list cancels any
        // unfinished submit.
        bottomSheet.viewModel.selectorOptions.collectLatest(
            BadgeSelectorSubmitter(adapter)::submit,
        )
    }
}
