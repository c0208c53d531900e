/*
 * Suspending call that submits the email to the user repository's verifyEmailV2 and returns its
 * result.
 */
package com.drasaren.tomodoko.ui.login

import com.drasaren.tomodoko.data.mbid.MBIDVerifyResult

internal class VerifyEmailAction(private val viewModel: LoginViewModel, private val email: String) : suspend () -> MBIDVerifyResult {
    override suspend fun invoke() = viewModel.userRepository.verifyEmailV2(email)
}
