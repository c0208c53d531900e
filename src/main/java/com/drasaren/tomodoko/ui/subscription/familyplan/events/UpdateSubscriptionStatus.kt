/*
 * Wraps the repository's subscription-status update as a no-argument suspend function that returns
 * the AgentProfile response; it is LoadExpiredPlanFlow's request step.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import com.drasaren.tomodoko.data.user.AgentProfile
import retrofit2.Response

internal class UpdateSubscriptionStatus(private val viewModel: FamilyPlanExpiredViewModel) :
    suspend () -> Response<AgentProfile> {
    override suspend fun invoke(): Response<AgentProfile> = viewModel.userRepository.updateSubscriptionStatus()
}
