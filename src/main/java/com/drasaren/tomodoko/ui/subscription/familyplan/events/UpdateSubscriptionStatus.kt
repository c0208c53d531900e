package com.drasaren.tomodoko.ui.subscription.familyplan.events

import retrofit2.Response

/**
 * Request thunk for requestFow; each invocation makes one repository call.
 */
internal class UpdateSubscriptionStatus(private val viewModel: FamilyPlanExpiredViewModel) :
    suspend () -> Response<Unit> {
    override suspend fun invoke(): Response<Unit> = viewModel.userRepository.updateSubscriptionStatus()
}
