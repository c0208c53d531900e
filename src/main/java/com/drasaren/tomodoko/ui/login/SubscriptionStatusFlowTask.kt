/*
 * Coroutine task that refreshes every subscription's status without the loading indicator. Errors
 * go to an empty handler, and each emitted response is passed to the subscription logger.
 */
package com.drasaren.tomodoko.ui.login

import kotlinx.coroutines.CoroutineScope

internal class SubscriptionStatusFlowTask(
    private val viewModel: LoginViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestFow(
            showLoading = false,
            request = UpdateAllSubscriptionStatusAction(viewModel = viewModel),
            onError = { _, _ -> }
        ).collect(SubscriptionStatusLogger.subscriptionLogger)
    }
}
