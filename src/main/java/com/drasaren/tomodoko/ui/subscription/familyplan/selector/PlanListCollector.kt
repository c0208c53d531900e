/*
 * Feeds the view model's plan lists into the adapter.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.selector

import kotlinx.coroutines.flow.collectLatest

class PlanListCollector(
    private val fragment: FamilyPlanSelectorFragment,
    private val adapter: FamilyPlanSelectorAdapter
) {

    suspend operator fun invoke() {
        // Suspends until the flow completes, so launch it in its own coroutine.
        this.fragment.viewModel.planList.collectLatest {
            this.adapter.submitList(it)
        }
    }
}
