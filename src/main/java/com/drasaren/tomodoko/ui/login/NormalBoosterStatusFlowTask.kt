/*
 * Coroutine task that refreshes the normal booster status without the loading indicator. Errors
 * are dropped by an empty handler, and emissions go to the booster status logger.
 */
package com.drasaren.tomodoko.ui.login

import kotlinx.coroutines.CoroutineScope

internal class NormalBoosterStatusFlowTask(private val viewModel: LoginViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestFow(
            showLoading = false,
            request = UpdateNormalBoosterStatusAction(viewModel),
            onError = { _, _ -> }
        ).collect(SubscriptionStatusLogger.boosterStatusLogger)
    }
}
