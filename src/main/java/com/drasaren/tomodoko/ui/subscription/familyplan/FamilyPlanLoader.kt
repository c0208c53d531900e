package com.drasaren.tomodoko.ui.subscription.familyplan

import kotlinx.coroutines.flow.onCompletion

suspend fun FamilyPlanViewModel.loadFamilyPlan() {
    // Nothing is requested when there is no family or it has no manager.
    val manager = family.value?.info?.manager ?: return

    requestFow(
        showPopUpIfFailed = true,
        action = FamilyLeaveAction(manager, this),
        onFailure = FamilyPlanErrorLogger.leaveFamilyLogger
    ).onCompletion({ LoadingErrorHandler(3, this)() })
        .collect(FamilyPlanCollector(this, 3))
}
