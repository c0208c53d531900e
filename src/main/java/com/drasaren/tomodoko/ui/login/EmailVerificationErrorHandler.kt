/*
 * Error callback for the email verification request. It logs the email, code and message, then
 * posts a LoginError stamped with the login phase current at the time of failure.
 */
package com.drasaren.tomodoko.ui.login

import com.drasaren.tomodoko.utility.logToCrashlytics

internal class EmailVerificationErrorHandler(
    private val viewModel: LoginViewModel,
    private val email: String
) : (Int?, String) -> Unit {
    override fun invoke(code: Int?, message: String) {
        logToCrashlytics("fail to request email $email verification with code $code: $message")
        viewModel._apiErrorPhase.postValue(
            LoginError(viewModel._loginPhase.value, code, message)
        )
    }
}
