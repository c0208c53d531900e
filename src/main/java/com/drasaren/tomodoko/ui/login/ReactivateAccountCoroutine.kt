/*
 * Asks the user repository to reactivate an account with the given token, after moving the login
 * phase to ACCOUNT_REACTIVATE. Results are collected by an AccessTokenCollector tagged 2.
 */
package com.drasaren.tomodoko.ui.login

import com.drasaren.tomodoko.ui.login.LoginViewModel.LoginPhase

suspend fun LoginViewModel.reactivateAccountCoroutine(reactivationToken: String?) {
    _loginPhase.postValue(LoginPhase.ACCOUNT_REACTIVATE)
    this.requestFow(
            true,
            { userRepository.reactivateAccountV2(reactivationToken) },
            { code: Int?, _: String ->
                _apiErrorPhase.postValue(LoginError(_loginPhase.value, code))
            }
    ).collect(AccessTokenCollector(this, 2))
}
