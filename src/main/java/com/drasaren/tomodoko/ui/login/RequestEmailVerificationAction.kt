/*
 * Suspending call that asks the user repository to send a verification request for the given
 * email; MbidEmailVerificationFlowTask uses it as its request.
 */
package com.drasaren.tomodoko.ui.login

import com.drasaren.tomodoko.data.mbid.MBIDRequestVerificationResult

internal class RequestEmailVerificationAction(
    private val viewModel: LoginViewModel,
    private val email: String
) : suspend () -> MBIDRequestVerificationResult {
    override suspend fun invoke() = viewModel.userRepository.requestEmailVerificationV2(email)
}
