package com.drasaren.tomodoko.ui.login

/**
 * Action for the verification flow; each invoke sends another request.
 */
internal class RequestEmailVerificationAction(
    private val viewModel: LoginViewModel,
    private val email: String
) : suspend () -> DataWrapper<Unit> {
    override suspend fun invoke() = viewModel.userRepository.requestEmailVerificationV2(email)
}
