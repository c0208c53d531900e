package com.drasaren.tomodoko.ui.login

import kotlinx.coroutines.CoroutineScope

internal class SubscriptionStatusFlowTask(
    private val viewModel: LoginViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Failures show no dialog. Emitted values go to the subscription logger.
        viewModel.requestFow(
            showDialogOnError = false,
            action = UpdateAllSubscriptionStatusAction(viewModel = viewModel),
            onSuccess = AnonymousParamCheck.ofOne
        ).collect(SubscriptionStatusLogger.subscriptionLogger)
    }
}
