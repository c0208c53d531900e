package com.drasaren.tomodoko.ui.login

/**
 * Action for the verify flow; each invoke sends another request.
 */
internal class VerifyEmailAction(private val viewModel: LoginViewModel, private val email: String) : suspend () -> DataWrapper<Response> {
    override suspend fun invoke() = viewModel.userRepository.verifyEmailV2(email)
}
