/*
 * Runs startV2 on the user repository and applies its outcome to the login view model. On a
 * non-success RequestState, it maps the state to the matching LoginPhase and posts a LoginError
 * with the returned code. On success, it starts the subscription and booster status refreshes.
 */
package com.drasaren.tomodoko.ui.login

import com.drasaren.tomodoko.enums.RequestState
import kotlinx.coroutines.CoroutineScope

internal class StartV2ResultHandler(private val viewModel: LoginViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val (requestState, code) = viewModel.userRepository.startV2()
        if (requestState != RequestState.SUCCESS) {
            val phase = when (requestState) {
                RequestState.MISSING_INSTANCEID_SERVICE ->
                    LoginViewModel.LoginPhase.MISSING_INSTANCEID_SERVICE

                RequestState.AUTHENTICATION_FAILED -> LoginViewModel.LoginPhase.AUTHENTICATION_FAILED
                RequestState.SERVICE_NOT_AVAILABLE -> LoginViewModel.LoginPhase.SERVICE_NOT_AVAILABLE

                RequestState.PHONE_REGISTRATION_ERROR ->
                    LoginViewModel.LoginPhase.PHONE_REGISTRATION_ERROR

                RequestState.TOO_MANY_REGISTRATIONS ->
                    LoginViewModel.LoginPhase.TOO_MANY_REGISTRATIONS

                // FAIL and any state not listed here both map to GET_CONFIG.
                RequestState.FAIL -> LoginViewModel.LoginPhase.GET_CONFIG
                else -> LoginViewModel.LoginPhase.GET_CONFIG
            }

            viewModel._apiErrorPhase.postValue(
                LoginError(phase, code)
            )
        } else {
            viewModel.updateAllSubscriptionStatus()
            viewModel.updateNormalBoostersStatus()
        }
        // This runs after either branch, so the loading indicator is cleared on success and
        // failure alike; it is skipped only if startV2 throws.
        viewModel.showLoading(false)
    }
}
