/*
 * Suspending call returning the repository's Retrofit response for refreshing all subscription
 * statuses; SubscriptionStatusFlowTask uses it as its request.
 */
package com.drasaren.tomodoko.ui.login

import com.drasaren.tomodoko.data.subscription.UpdateAllSubscriptionResponse
import retrofit2.Response

internal class UpdateAllSubscriptionStatusAction(
    private val viewModel: LoginViewModel
) : suspend () -> Response<UpdateAllSubscriptionResponse> {
    override suspend fun invoke() = viewModel.userRepository.updateAllSubscriptionStatus()
}
