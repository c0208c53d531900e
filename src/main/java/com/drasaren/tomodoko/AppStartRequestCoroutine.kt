/*
 * Runs the user repository's startV2 request and acts on its outcome: any non-success state is
 * posted as an error event with the returned code, while success refreshes subscription and normal
 * booster status.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.enums.RequestState

class AppStartRequestCoroutine(
    private val viewModel: MainActivityViewModel
) {
    suspend fun run() {
        val (state, returnCode) = viewModel.userRepository.startV2()

        if (state != RequestState.SUCCESS) {
            // Each listed request state maps to the error event of the same name, except FAIL and
            // any unlisted state, which both become APP_START_FAIL.
            val errorEvent = when (state) {
                RequestState.MISSING_INSTANCEID_SERVICE ->
                    MainActivityViewModel.ErrorEvent.MISSING_INSTANCEID_SERVICE

                RequestState.AUTHENTICATION_FAILED ->
                    MainActivityViewModel.ErrorEvent.AUTHENTICATION_FAILED

                RequestState.SERVICE_NOT_AVAILABLE ->
                    MainActivityViewModel.ErrorEvent.SERVICE_NOT_AVAILABLE

                RequestState.PHONE_REGISTRATION_ERROR ->
                    MainActivityViewModel.ErrorEvent.PHONE_REGISTRATION_ERROR

                RequestState.TOO_MANY_REGISTRATIONS ->
                    MainActivityViewModel.ErrorEvent.TOO_MANY_REGISTRATIONS

                RequestState.FAIL ->
                    MainActivityViewModel.ErrorEvent.APP_START_FAIL

                else ->
                    MainActivityViewModel.ErrorEvent.APP_START_FAIL
            }

            viewModel._errorEvent.postValue(
                AppStartError(
                    errorEvent,
                    returnCode
                )
            )
        } else {
            // Only reached on SUCCESS, and subscriptions are refreshed before boosters.
            viewModel.updateAllSubscriptionStatus()
            viewModel.updateNormalBoostersStatus()
        }
    }
}
