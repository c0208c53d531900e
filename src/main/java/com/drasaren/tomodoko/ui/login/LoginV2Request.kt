/*
 * Calls loginV2 with the view model's accessToken, which must already be non-null.
 */
package com.drasaren.tomodoko.ui.login

class LoginV2Request(private val viewModel: LoginViewModel) {
    suspend operator fun invoke() = viewModel.userRepository.loginV2(viewModel.accessToken!!)
}
