package com.drasaren.tomodoko.ui.subscription.familyplan

import kotlinx.coroutines.flow.onCompletion

class FamilyDetailLoader2(
    private val planId: Int,
    private val viewModel: FamilyPlanViewModel
) {
    suspend fun load() {
        // The completion handler runs whether the flow ends normally or with an error. Every
        // result goes to the shared FamilyPlanMembershipCollector instance.
        viewModel.requestFow(
            true,
            { viewModel.initializeUserData(planId) },
            FamilyErrorHandler(viewModel, 1),
        ).onCompletion { LoadingErrorHandler(5, viewModel)(this, it) }
            .collect(FamilyPlanMembershipCollector.instance)
    }
}
