/*
 * Runs the email verification request as a coroutine task. It builds the repository call and the
 * error handler, then gets a flow from the view model with loading shown. Each emitted result goes
 * to EmailVerificationCollector along with the timestamp.
 */
package com.drasaren.tomodoko.ui.login

import com.drasaren.tomodoko.ui.chat.createroom.ShowLoadingLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

internal class MbidEmailVerificationFlowTask(
    private val viewModel: LoginViewModel,
    private val email: String,
    private val timestamp: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val action = RequestEmailVerificationAction(viewModel = viewModel, email = email)
        val onError = EmailVerificationErrorHandler(viewModel = viewModel, email = email)

        // onCompletion runs ShowLoadingLambda when the flow ends normally, fails or is cancelled.
        viewModel.mbidRequestVerificationFlow(
            showLoading = true,
            request = action,
            onError = onError
        ).onCompletion(ShowLoadingLambda(11, viewModel, null)).collect(
            EmailVerificationCollector(timestamp, viewModel)
        )
    }
}
