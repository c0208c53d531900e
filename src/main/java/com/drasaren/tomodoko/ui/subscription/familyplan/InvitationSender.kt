/*
 * Sends an invitation for the given user through requestFow with loading shown, and logs failures
 * through sendInvitationLogger. It collects with FamilyPlanCollector mode 2, which takes the
 * collector's non-null Family branch.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import kotlinx.coroutines.flow.onCompletion

class InvitationSender(
    private val userId: Int,
    private val viewModel: FamilyPlanViewModel
) {
    suspend fun send() =
        viewModel.requestFow(
            showLoading = true,
            request = FamilyInvitationRequest(userId, viewModel)::invoke,
            onError = FamilyPlanErrorLogger.sendInvitationLogger
        ).onCompletion { LoadingErrorHandler(2, viewModel)(this, it) }
            .collect(FamilyPlanCollector(viewModel, 2))
}
