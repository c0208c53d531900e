/*
 * Runs CancelInvitationLambda for the given user through requestFow with loading shown, and logs
 * errors through cancelInvitationLogger. Each response goes to FamilyPlanCollector mode 0, which
 * requires a non-null Family body.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import kotlinx.coroutines.flow.onCompletion

class FamilyLoader(
    private val userId: Int,
    private val viewModel: FamilyPlanViewModel
) {
    suspend fun load() =
        viewModel.requestFow(
            showLoading = true,
            request = CancelInvitationLambda(userId, viewModel)::invoke,
            onError = FamilyPlanErrorLogger.cancelInvitationLogger
        ).onCompletion { LoadingErrorHandler(0, viewModel)(this, it) }
            .collect(FamilyPlanCollector(viewModel, 0))
}
