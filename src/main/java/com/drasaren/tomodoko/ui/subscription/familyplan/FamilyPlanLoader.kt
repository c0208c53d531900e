package com.drasaren.tomodoko.ui.subscription.familyplan

import kotlinx.coroutines.flow.onCompletion
import retrofit2.Response

@Suppress("UNCHECKED_CAST")
suspend fun FamilyPlanViewModel.loadFamilyPlan() {
    // Nothing is requested when there is no family or it has no manager.
    val manager = family.value?.info?.manager ?: return

    requestFow(
        // Leaving and dismissing answer different bodies; the collector ignores the body here.
        request = FamilyLeaveAction(manager, this) as suspend () -> Response<Any>,
        onError = FamilyPlanErrorLogger.leaveFamilyLogger
    ).onCompletion { LoadingErrorHandler(3, this@loadFamilyPlan)(this, it) }
        .collect(FamilyPlanCollector(this@loadFamilyPlan, 3))
}
