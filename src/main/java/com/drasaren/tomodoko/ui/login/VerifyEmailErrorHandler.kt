/*
 * Error callback for email verification. It logs the message, then posts a LoginError carrying the
 * current login phase, code and message.
 */
package com.drasaren.tomodoko.ui.login

import common.FragmentBundles

internal class VerifyEmailErrorHandler(private val viewModel: LoginViewModel) : (Int?, String) -> Unit {
    override fun invoke(code: Int?, errorMessage: String) {
        FragmentBundles.logDebug(errorMessage, "errorMessage", "fail to verifyEmail tomodoko: ", errorMessage, TAG)
        viewModel._apiErrorPhase.postValue(
            LoginError(
                phase = viewModel._loginPhase.value,
                code = code,
                errorMessage = errorMessage
            )
        )
        // Unlike EmailVerificationErrorHandler, this handler clears the loading indicator itself
        // after posting the error.
        viewModel.showLoading(false)
    }

    private companion object {
        private const val TAG = "LoginViewModel"
    }
}
